/*
 * Binds each row of a MediaStore video cursor to a list item showing the file name, the formatted
 * duration, the pixel resolution and a thumbnail. bindView reads the row's columns through the
 * getString and getTime helpers, reads width and height from the file with MediaMetadataRetriever,
 * and also writes the duration to Glob.videoduration.
 */
package galaxy.hdvideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import java.io.IOException;

@SuppressLint("NewApi")
public final class VPVideoCursorAdapter extends ResourceCursorAdapter {

	/**
	 * The activity argument is not kept; only the context, layout and cursor are passed to
	 * ResourceCursorAdapter.
	 */
	VPVideoCursorAdapter(Second_List_Video_Activity videoActivity,
			Context context, int layout, Cursor c) {
		super(context, layout, c);

	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String fileName = getString(cursor,
				MediaStore.Video.VideoColumns.DISPLAY_NAME);
		String filedata = getString(cursor, MediaStore.Video.VideoColumns.DATA);
		TextView fileNameView = view.findViewById(R.id.filename);
		fileNameView.setText(fileName);

		TextView durationView = view.findViewById(R.id.filesize);
		durationView.setText(getTime(cursor, MediaStore.Video.VideoColumns.DURATION));

		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		String height = null, width = null;
		try {
			// If the file cannot be read, the RuntimeException is absorbed and both values stay
			// null, so the text becomes "null*null" instead of a value such as "1920*1080".
			metaRetriever.setDataSource(filedata);

			height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);   
			width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);   
		} catch (RuntimeException e) {

		}
		try {
			metaRetriever.release();
		} catch (IOException e) {

		}
		String fileresolution = width+"*"+height;
		TextView resolutionview = view.findViewById(R.id.btnresolution);
		resolutionview.setText(fileresolution);
			
		// Overwritten for every bound row, so it holds the duration of the row bound last.
		Glob.videoduration = getTime(cursor, MediaStore.Video.VideoColumns.DURATION);
				
		VPSquareImageView videophoto = view.findViewById(R.id.picture);
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(filedata, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
        videophoto.setImageBitmap(bmThumbnail);
	   }

	private int getInt(Cursor cursor, String columnName) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
		// column.
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		return cursor.getInt(columnIndex);
	}

	private String getString(Cursor cursor, String columnName) {
		int columnIndex = cursor.getColumnIndexOrThrow(columnName);
		return cursor.getString(columnIndex);
	}

	private String getTime(Cursor cursor, String columnName) {
		int time = getInt(cursor, columnName);
		return VPTimeUtils.toFormattedTime(time);
	}
}
