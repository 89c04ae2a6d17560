/* Stand-in for the phone, and the app's start (mvn -q test -Dtest=Phone): it sets up the media store
   and the feed server, launches Splash_List_Video_Album under Robolectric as the launcher would, and
   prints what the screen shows, then again after each step of -Dsteps, comma separated:
   tap:N (item N of the shown grid or list), click:ID (a view by its id name), back, offline. */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import galaxy.hdvideoplayer.Splash_List_Video_Album;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Task.class)
public class Phone {

	static final AtomicInteger running = new AtomicInteger();
	static boolean taskFinished;
	final Deque<Activity> screens = new ArrayDeque<>();

	/* finishAffinity closes the whole task, as on the phone */
	@Implements(Activity.class)
	public static class Task extends ShadowActivity {
		@Implementation
		protected void finishAffinity() {
			super.finishAffinity();
			taskFinished = true;
		}
	}

	/* The media store and the feed server; the app's AsyncTasks run on threads that settle() waits for. */
	public static FeedServer setUp() throws Exception {
		Robolectric.setupContentProvider(MediaStoreStub.class, "media");
		// Each AsyncTask gets its own thread, so tasks can overlap; on Android, AsyncTask.execute
		// runs them one at a time on a serial executor.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			running.incrementAndGet();
			new Thread(() -> {
				try {
					task.run();
				} finally {
					running.decrementAndGet();
				}
			}).start();
		});
		return new FeedServer().start();
	}

	public static void settle() throws InterruptedException {
		do {
			while (running.get() > 0) {
				Thread.sleep(10);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (running.get() > 0);
	}

	public static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), Splash_List_Video_Album.class);
	}

	@Test
	public void start() throws Exception {
		FeedServer feed = setUp();
		open(launcherIntent());
		print("start");
		for (String step : System.getProperty("steps", "").split(",")) {
			if (!step.isEmpty()) {
				step(step);
				print(step);
			}
		}
		feed.stop();
	}

	void open(Intent intent) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screens.push(Robolectric.buildActivity(screen, intent).setup().get());
		settle();
	}

	void step(String step) throws Exception {
		Activity activity = screens.peek();
		String[] words = step.split(":");
		if (words[0].equals("tap")) {
			AdapterView<?> list = find(activity.getWindow().getDecorView());
			int n = Integer.parseInt(words[1]);
			// The position doubles as the row id here; a real tap on a list passes the adapter's
			// getItemId for that row.
			list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		} else if (words[0].equals("click")) {
			activity.findViewById(activity.getResources().getIdentifier(words[1], "id", activity.getPackageName())).performClick();
		} else if (words[0].equals("back")) {
			activity.onBackPressed();
		} else if (words[0].equals("offline")) {
			shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		}
		settle();
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() != null) {
				open(next);
			} else {
				System.out.println("sent outside the app: " + next.getAction() + " " + next.getData());
			}
		}
		screens.removeIf(screen -> taskFinished || screen.isFinishing());
	}

	AdapterView<?> find(View view) {
		if (view instanceof AdapterView && view.getVisibility() == View.VISIBLE) {
			return (AdapterView<?>) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void print(String after) {
		System.out.println("== after " + after + ": "
				+ (screens.isEmpty() ? "no screen, the app is closed" : screens.peek().getClass().getSimpleName()));
		if (!screens.isEmpty()) {
			print(screens.peek().findViewById(android.R.id.content), "  ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "item " + i + ":");
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view.getId() != View.NO_ID) {
			System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
		} else {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + "]");
		}
	}
}
