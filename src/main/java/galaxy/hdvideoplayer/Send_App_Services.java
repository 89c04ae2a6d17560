/*
 * Runs on a background thread: the first execute argument is URL-encoded as UTF-8, appended to the
 * feed URL and sent as a GET, and the result is ServiceHandler's body or null.
 */
package galaxy.hdvideoplayer;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/* Reports the app's name to the feed server */
public class Send_App_Services extends AsyncTask<String, Void, String> {

	private String url = "http://www.app-feed.example/json_data/app_name.php?app_name=";
	Context context;

	public Send_App_Services(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			return new ServiceHandler().makeServiceCall(
					url + URLEncoder.encode(params[0], "UTF-8"), 1);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
