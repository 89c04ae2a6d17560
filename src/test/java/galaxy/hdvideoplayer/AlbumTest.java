package galaxy.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.FeedServer;
import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	FeedServer feed;

	@Before
	public void setUp() throws Exception {
		feed = Phone.setUp();
	}

	@After
	public void tearDown() {
		feed.stop();
	}

	static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	@Test
	public void albumGridShowsOneTilePerFolderNewestFirst() throws Exception {
		Splash_List_Video_Album album = Robolectric.buildActivity(Splash_List_Video_Album.class,
				Phone.launcherIntent()).setup().get();
		AdapterView<?> grid = album.findViewById(R.id.gridview1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Camera", text(grid.getAdapter().getView(0, null, grid), R.id.text));
		assertEquals("Download", text(grid.getAdapter().getView(1, null, grid), R.id.text));
		assertEquals("Movies", text(grid.getAdapter().getView(2, null, grid), R.id.text));
	}

	@Test
	public void tappingATileListsThatFoldersVideos() throws Exception {
		Splash_List_Video_Album album = Robolectric.buildActivity(Splash_List_Video_Album.class,
				Phone.launcherIntent()).setup().get();
		AdapterView<?> grid = album.findViewById(R.id.gridview1);
		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(album).getNextStartedActivity();
		assertEquals(Second_List_Video_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("Camera", Glob.albumname);

		Second_List_Video_Activity videos = Robolectric.buildActivity(Second_List_Video_Activity.class,
				started).setup().get();
		AdapterView<?> list = videos.findViewById(R.id.listvideo);
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("VID_20260802_093011.mp4", text(newest, R.id.filename));
		assertEquals("1:02:05", text(newest, R.id.filesize));
		assertEquals("3840*2160", text(newest, R.id.btnresolution));
		assertEquals("VID_20260714_181502.mp4", text(list.getAdapter().getView(1, null, list), R.id.filename));
	}

	@Test
	public void formattedTimeShowsSecondsMinutesAndHours() {
		assertEquals("0:07", VPTimeUtils.toFormattedTime(7999));
		assertEquals("12:05", VPTimeUtils.toFormattedTime(725000));
		assertEquals("2:00:09", VPTimeUtils.toFormattedTime(7209000));
	}
}
