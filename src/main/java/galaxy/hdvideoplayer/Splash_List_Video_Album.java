/*
 * Lists the device's video folders in a grid and opens the video list for the tapped folder, while
 * also fetching a promoted-app list from a JSON feed in the background. onCreate sets a one-time
 * preference flag, starts the feed fetch when online, then queries MediaStore for one row per
 * folder and hands that cursor's row count to AlbumAdapter. AlbumAdapter and the click listener
 * both move the shared albumcursor to read a folder name; a tap stores that name in Glob.albumname
 * before starting Second_List_Video_Activity. The fetched apps go into the static List_Data that
 * Exit_Activity reads.
 */
package galaxy.hdvideoplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splash_List_Video_Album extends Activity implements
		InterstitialAdListener {

	/* Facebook Ads */
	private LinearLayout adView;
	/**
	 * A new instance is made on each folder tap and each back press; onAdLoaded shows whichever
	 * instance is current.
	 */
	private InterstitialAd interstitial;
	private static LinearLayout nativeAdContainer;
	private NativeAd nativeAd;
	private AdChoicesView adChoicesView;

	ImageView btnalbummoreapp;
	GridView albumlist;
	int count;
	int i;
	int videocountimage = 0;
	int countvideo, album_column_index;
	Cursor videocursor, albumcursor;
	String name, gm;
	static SharedPreferences sp;
	static SharedPreferences.Editor editor;

	private ProgressDialog pDialog;

	private String url = "http://www.app-feed.example/json_data/galaxy_11.php";

	/**
	 * Shared with Exit_Activity; onCreate replaces it with an empty list each time, and it fills
	 * only when GetApps finishes.
	 */
	public static ArrayList<HashMap<String, String>> List_Data;

	static String TAG_DATA = "data";
	static String TAG_NAME = "app_name";
	static String TAG_LINK = "app_link";
	static String TAG_IMAGES = "app_icon";
	static String TAG_ACCOUNT_LINK = "account_link";

	JSONArray appArray = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_list_album);

		List_Data = new ArrayList<HashMap<String, String>>();

		/* Send app name to server for Information */
		i = 0;
		sp = getSharedPreferences(Glob.P_Name, MODE_PRIVATE);
		gm = sp.getString("gm", "");

		// The gm flag goes from empty to "0" on first run; because i was just set to 0, only the
		// empty check decides.
		if (i == 0 && gm.equals("")) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("gm", "0");
			editor.commit();
			gm = sp.getString("gm", "");
		}

		if (isOnline()) {
			try {
				// The app name is sent only while the flag is "0" and a network is present, and
				// the flag then becomes "1", so later launches skip the send. If starting the send
				// throws, the catch also skips the flag update and the feed fetch.
				if (gm.equals("0")) {
					name = getResources().getString(R.string.app_name);
					new Send_App_Services(this).execute(name);
					editor = sp.edit();
					editor.putString("gm", "1");
					editor.commit();

				}
				new GetApps().execute();
			} catch (Exception e) {

			}
		}

		btnalbummoreapp = findViewById(R.id.btnalbumemoreapp);
		btnalbummoreapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {
					try {
						// Uses the first entry's account link; until the feed fetch completes the
						// list is empty, so get(0) throws and the tap does nothing.
						String st = List_Data.get(0).get(TAG_ACCOUNT_LINK)
								.toString();
						Uri uri = Uri.parse(st);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {

					}
				} else {
					Toast.makeText(getApplicationContext(),
							"No Internet Conection Available", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		try {
			init_phone_music_grid();
		} catch (Exception e) {

		}
	}

	// Album List Start
	private void init_phone_music_grid() {
		System.gc();
		try {
			String[] proj = { MediaStore.Video.Media.BUCKET_ID,
					MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
					MediaStore.Video.Media.DATE_TAKEN,
					MediaStore.Video.Media.DATA };

			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			// The content provider puts the selection inside the parentheses of its WHERE clause,
			// so this string turns the query into WHERE (1) GROUP BY 1,(2), giving one row per
			// bucket id and name. Ordering by MAX(datetaken) puts the folder with the newest video
			// first.
			String BUCKET_GROUP_BY = "1) GROUP BY 1,(2";
			String BUCKET_ORDER_BY = "MAX(datetaken) DESC";

			albumcursor = this.getContentResolver().query(uri, proj,
					BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
			// AlbumAdapter.getCount returns this field, so the grid has one cell per folder row.
			count = albumcursor.getCount();
			albumlist = findViewById(R.id.gridview1);
			albumlist.setAdapter(new AlbumAdapter(this.getApplicationContext()));
			albumlist.setOnItemClickListener(albumgridlistener);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Videos could not be read",
					Toast.LENGTH_SHORT).show();
		}
	}

	public class AlbumAdapter extends BaseAdapter {

		private Context mContext;

		public AlbumAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			VPSquareImageView iv = null;
			System.gc();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View gridView;

			if (convertView == null) {

				gridView = inflater.inflate(R.layout.vpicon_album, null);

			} else {
				gridView = convertView;
			}

			tv = gridView.findViewById(R.id.text);
			iv = gridView.findViewById(R.id.picture);

			// The shared albumcursor is moved to this cell's position before each read, because
			// the click listener moves the same cursor and no position is kept between calls.
			album_column_index = albumcursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			albumcursor.moveToPosition(position);
			String albumname = albumcursor.getString(album_column_index);

			String[] projection = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.SIZE,
					MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED };
			// Folders are matched by path substring. For example, a folder named Camera matches
			// every video whose path contains Camera, and the newest match by date taken comes
			// first.
			String selection = MediaStore.Video.Media.DATA + " like?";
			String[] selectionArgs = { "%" + albumname + "%" };

			// managedQuery hands the cursor's lifecycle to the activity; videocursor and
			// countvideo are overwritten on every bind.
			videocursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					projection, selection, selectionArgs,
					MediaStore.Video.Media.DATE_TAKEN + " DESC");
			countvideo = videocursor.getCount();

			videocursor.getColumnNames();
			int dataIndex = videocursor.getColumnIndex(MediaStore.Video.Media.DATA);
			// Only the first row, the folder's newest video, is used, and its thumbnail is decoded
			// from the file path on the thread that calls getView.
			videocursor.moveToPosition(0);
			Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(
					videocursor.getString(dataIndex),
					MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);

			iv.setImageBitmap(bmThumbnail);
			tv.setText(albumname);

			return gridView;
		}

	}

	// OnClick album grid listener
	private AdapterView.OnItemClickListener albumgridlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			try {
				System.gc();
				album_column_index = albumcursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
				albumcursor.moveToPosition(position);
				String albumname = albumcursor.getString(album_column_index);
				Intent listvideo = new Intent(getApplicationContext(),
						Second_List_Video_Activity.class);
				// loadAd is asynchronous, so the isAdLoaded check right after it is normally false
				// and the ad appears from onAdLoaded. The video list starts whether or not an ad
				// loads.
				if (isOnline()) {
					interstitial = new InterstitialAd(Splash_List_Video_Album.this,
							Glob.fb_Interstitial);
					interstitial
							.setAdListener(Splash_List_Video_Album.this);
					interstitial.loadAd();

					if (interstitial != null) {
						if (interstitial.isAdLoaded()) {
							interstitial.show();
						}
					}
				}
				// The chosen folder name is set before startActivity so the next activity can read
				// it from Glob.
				Glob.albumname = albumname;
				startActivity(listvideo);
			} catch (Exception e) {

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the folder cursor is closed here; videocursor came from managedQuery.
		if (albumcursor != null) {
			albumcursor.close();
		}
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if (isOnline()) {
			interstitial = new InterstitialAd(this, Glob.fb_Interstitial);
			interstitial.setAdListener(this);
			interstitial.loadAd();

			if (interstitial != null) {
				if (interstitial.isAdLoaded()) {
					interstitial.show();
				}
			}
		}
		// The exit screen is opened without calling super, so this activity stays in the back
		// stack beneath it.
		Intent i = new Intent(Splash_List_Video_Album.this, Exit_Activity.class);
		startActivity(i);

	}

	@Override
	public void onAdClicked(Ad arg0) {

	}

	@Override
	public void onAdLoaded(Ad arg0) {
		// Shows the interstitial as soon as loading completes, which is when the ad requested by a
		// folder tap or back press actually appears.
		if (interstitial != null) {
			if (interstitial.isAdLoaded()) {
				interstitial.show();
			}
		}

	}

	@Override
	public void onError(Ad arg0, AdError arg1) {

	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {

	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {

	}

	/* AsyncTask to fetch the promoted app list */
	private class GetApps extends AsyncTask<Void, Void, Void> {

		/**
		 * Parsed rows collect in this list, which belongs to the task, and reach List_Data only in
		 * onPostExecute on the main thread, so doInBackground never touches the shared list.
		 */
		ArrayList<HashMap<String, String>> apps = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Splash_List_Video_Album.this);

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Creating service handler class instance
			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(url, 1);

			Log.d("Response: ", "> " + jsonStr);

			// A null response skips parsing and leaves the shared list empty.
			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					// Getting JSON Array node
					appArray = jsonObj.getJSONArray(TAG_DATA);

					// looping through all apps
					for (int i = 0; i < appArray.length(); i++) {
						// getString throws JSONException when an item lacks any of the four keys;
						// the catch then ends the loop and keeps the items already added.
						JSONObject c = appArray.getJSONObject(i);

						// Storing each json item in variable
						String name = c.getString(TAG_NAME);
						String link = c.getString(TAG_LINK);
						String images = c.getString(TAG_IMAGES);
						String accountlink = c.getString(TAG_ACCOUNT_LINK);

						// tmp hash map for single app
						HashMap<String, String> app = new HashMap<String, String>();

						// adding each child node to HashMap key => value
						app.put(TAG_NAME, name);
						app.put(TAG_LINK, link);
						app.put(TAG_ACCOUNT_LINK, accountlink);
						app.put(TAG_IMAGES, images);
						Log.i("App Name :", "" + c.getString(TAG_NAME));

						// adding app to app list
						apps.add(app);
						// Shuffling after each add leaves the final order random, so
						// List_Data.get(0) and the order of the exit grid change from one fetch to
						// the next.
						Collections.shuffle(apps);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground; it appends to List_Data and relies on
			// onCreate having reset that list.
			List_Data.addAll(apps);
			// Dismiss the progress dialog
			pDialog.dismiss();
		}

	}

}
