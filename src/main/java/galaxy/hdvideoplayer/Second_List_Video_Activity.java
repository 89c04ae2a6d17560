/*
 * Lists the videos whose stored path contains Glob.albumname, newest date taken first: onCreate
 * queries the external video store and hands the cursor to VPVideoCursorAdapter, so Glob.albumname
 * must be set before this screen is created.
 */
package galaxy.hdvideoplayer;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

public class Second_List_Video_Activity extends Activity {

	ListView videolist;
	Cursor videocursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_list_video);

		String[] projection = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED };
		String selection = MediaStore.Video.Media.DATA + " like?";
		// Wildcards on both sides match the name anywhere in the path, so for Camera a file under
		// .../MyCamera2/ matches too.
		String[] selectionArgs = { "%" + Glob.albumname + "%" };

		videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				projection, selection, selectionArgs,
				MediaStore.Video.Media.DATE_TAKEN + " DESC");

		videolist = findViewById(R.id.listvideo);
		videolist.setAdapter(new VPVideoCursorAdapter(this, this,
				R.layout.vpicon_video, videocursor));
	}
}
