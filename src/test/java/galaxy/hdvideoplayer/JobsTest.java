/*
 * Runs the app's screens under Robolectric against the stub media store and local feed server that
 * Phone.setUp installs per test, checking the album grid, a folder's video list, time formatting,
 * the feed report, the more-apps button and the exit screen online and offline. Tests needing the
 * album screen start it through launch(), which waits for background work first.
 */
package galaxy.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.ads.AdView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.FeedServer;
import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	static final Uri ACCOUNT = Uri.parse("http://www.app-feed.example/developer");
	FeedServer feed;

	@Before
	public void setUp() throws Exception {
		// Registers the stub media store, runs AsyncTasks on real threads and starts the feed
		// server, pointing the JVM's HTTP proxy at it so the app's URLs reach it.
		feed = Phone.setUp();
	}

	@After
	public void tearDown() {
		feed.stop();
	}

	static Splash_List_Video_Album launch() throws Exception {
		// setup() takes the activity through create, start and resume; settle() then waits for its
		// background tasks and drains the main looper, so feed data and lists exist before
		// assertions.
		Splash_List_Video_Album album = Robolectric.buildActivity(Splash_List_Video_Album.class,
				Phone.launcherIntent()).setup().get();
		Phone.settle();
		return album;
	}

	static void goOffline() {
		// A null active network is how the connectivity shadow reports no connection; the offline
		// tests expect the app's toasts and panels for that case.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	static Intent nextStarted() {
		// Each call removes and returns the oldest recorded start intent, or null when none
		// remain.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	/**
	 * Expects one tile per folder among the stub videos, in the order Camera, Download, Movies;
	 * getView with a null convertView inflates a fresh row per call.
	 */
	@Test
	public void albumGridShowsOneTilePerFolderNewestFirst() throws Exception {
		Splash_List_Video_Album album = launch();
		AdapterView<?> grid = album.findViewById(R.id.gridview1);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Camera", text(grid.getAdapter().getView(0, null, grid), R.id.text));
		assertEquals("Download", text(grid.getAdapter().getView(1, null, grid), R.id.text));
		assertEquals("Movies", text(grid.getAdapter().getView(2, null, grid), R.id.text));
	}

	@Test
	public void tappingATileListsThatFoldersVideos() throws Exception {
		Splash_List_Video_Album album = launch();
		AdapterView<?> grid = album.findViewById(R.id.gridview1);
		// Position 0 is the Camera tile; its click must store that name in Glob.albumname and
		// start the video list screen.
		grid.performItemClick(null, 0, 0);
		Intent started = nextStarted();
		assertEquals(Second_List_Video_Activity.class.getName(), started.getComponent().getClassName());
		assertEquals("Camera", Glob.albumname);

		// Building the list from the captured intent runs its query, whose LIKE filter on
		// Glob.albumname keeps the two Camera videos, newest first.
		Second_List_Video_Activity videos = Robolectric.buildActivity(Second_List_Video_Activity.class,
				started).setup().get();
		AdapterView<?> list = videos.findViewById(R.id.listvideo);
		assertEquals(2, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("VID_20260802_093011.mp4", text(newest, R.id.filename));
		// The duration appears in the filesize view: 3725000 ms is 3725 s, so 1 h, 2 min, 5 s
		// shows as 1:02:05.
		assertEquals("1:02:05", text(newest, R.id.filesize));
		assertEquals("3840*2160", text(newest, R.id.btnresolution));
		assertEquals("VID_20260714_181502.mp4", text(list.getAdapter().getView(1, null, list), R.id.filename));

		// Making the metadata retriever throw for the older video checks that its row still
		// renders and shows its duration, 1:05 (65 s).
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(
				"/storage/emulated/0/DCIM/Camera/VID_20260714_181502.mp4"), new IllegalArgumentException());
		assertEquals("1:05", text(list.getAdapter().getView(1, null, list), R.id.filesize));
	}

	@Test
	public void formattedTimeShowsSecondsMinutesAndHours() {
		// Integer division truncates: 7999 ms is 7 s, not 8; 725000 ms is 12 min 5 s; 7209000 ms
		// is 2 h 0 min 9 s, with minutes padded to 00.
		assertEquals("0:07", VPTimeUtils.toFormattedTime(7999));
		assertEquals("12:05", VPTimeUtils.toFormattedTime(725000));
		assertEquals("2:00:09", VPTimeUtils.toFormattedTime(7209000));
	}

	@Test
	public void onlineLaunchFetchesTheFeedAndReportsTheNameOnce() throws Exception {
		launch();
		assertEquals(Arrays.asList("Vedio Player"), feed.reported);
		HashSet<String> names = new HashSet<>();
		for (HashMap<String, String> app : Splash_List_Video_Album.List_Data) {
			names.add(app.get(Splash_List_Video_Album.TAG_NAME));
		}
		assertEquals(new HashSet<>(Arrays.asList("Photo Frames", "Music Player", "Call Recorder")), names);

		// A second launch in the same test must neither report the name again nor add more entries
		// to List_Data.
		launch();
		assertEquals(1, feed.reported.size());
		assertEquals(3, Splash_List_Video_Album.List_Data.size());
	}

	@Test
	public void moreAppsOpensTheAccountLinkOnlineAndToastsOffline() throws Exception {
		Splash_List_Video_Album album = launch();
		album.findViewById(R.id.btnalbumemoreapp).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(ACCOUNT, view.getData());

		goOffline();
		album.findViewById(R.id.btnalbumemoreapp).performClick();
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheAlbumScreenOpensTheExitScreen() throws Exception {
		launch().onBackPressed();
		assertEquals(Exit_Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void exitScreenOnlineListsTheFeedsApps() throws Exception {
		// Launched first so List_Data is filled before the exit screen's grid is checked against
		// it.
		launch();
		Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		assertTrue(((ViewGroup) exit.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
		AdapterView<?> grid = exit.findViewById(R.id.list_exit);
		assertEquals(3, grid.getAdapter().getCount());
		String first = Splash_List_Video_Album.List_Data.get(0).get(Splash_List_Video_Album.TAG_NAME);
		View item = grid.getAdapter().getView(0, null, grid);
		assertEquals(first, text(item, R.id.appname));

		grid.performItemClick(item, 0, 0);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Splash_List_Video_Album.List_Data.get(0).get(Splash_List_Video_Album.TAG_LINK),
				view.getDataString());
	}

	@Test
	public void exitScreenOfflineShowsItsOwnPanelAndToastsForMore() throws Exception {
		// Offline from the start, the exit screen must show its own panel, hide the app grid and
		// toast for the more button.
		goOffline();
		launch();
		Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_exit).getVisibility());
		assertEquals(View.GONE, exit.findViewById(R.id.list_exit).getVisibility());
		exit.findViewById(R.id.btnmore).performClick();
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAnswersCloseOrReturnToTheAlbums() throws Exception {
		Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		// Back alone must leave the exit screen open; only the yes button finishes it and
		// broadcasts ACTION_CLOSE.
		exit.onBackPressed();
		assertFalse(exit.isFinishing());
		exit.findViewById(R.id.btnyes).performClick();
		assertTrue(exit.isFinishing());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("ACTION_CLOSE", broadcasts.get(broadcasts.size() - 1).getAction());

		Exit_Activity again = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		again.findViewById(R.id.btnno).performClick();
		assertEquals(Splash_List_Video_Album.class.getName(), nextStarted().getComponent().getClassName());
	}
}
