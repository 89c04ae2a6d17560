/*
 * Shows the exit screen: when a network is available it adds a banner ad and a grid of promoted
 * apps read from Splash_List_Video_Album.List_Data, otherwise it shows the plain exit layout. The
 * grid items and the more button open links taken from that same shared list, which the album
 * screen's background fetch fills, so the grid has nothing to show until that fetch finishes. The
 * yes button closes the task, and the no button starts the album screen again and finishes this
 * one.
 */
package galaxy.hdvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Exit_Activity extends Activity {

	ImageView btnyes, btnno, btnmore;
	GridView lv;
	AppListAdapter adapter;
	LinearLayout ll_exit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		btnyes = findViewById(R.id.btnyes);
		btnno = findViewById(R.id.btnno);
		btnmore = findViewById(R.id.btnmore);
		ll_exit = findViewById(R.id.ll_exit);
		lv = findViewById(R.id.list_exit);

		// The banner is created and loaded only when isOnline reports a connection; offline the
		// container is set to GONE so it takes no space.
		RelativeLayout adViewContainer = findViewById(R.id.adView);

		if (isOnline()) {
			adViewContainer.setVisibility(View.VISIBLE);
			AdView adView = new AdView(this, Glob.fb_Banner,
					AdSize.BANNER_320_50);
			adViewContainer.addView(adView);
			adView.loadAd();
		} else {
			adViewContainer.setVisibility(View.GONE);
		}

		if (isOnline()) {
			lv.setVisibility(View.VISIBLE);
			ll_exit.setVisibility(View.GONE);
			try {
				// The adapter keeps the shared list itself rather than a copy, so its size is read
				// again at each getCount call.
				adapter = new AppListAdapter(Exit_Activity.this,
						Splash_List_Video_Album.List_Data);
				lv.setAdapter(adapter);
			} catch (Exception e) {

			}
		} else {
			ll_exit.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				try {
					// The clicked position is used directly as the list index, and that entry's
					// app_link is opened with ACTION_VIEW; an out-of-range index or a link no app
					// can handle ends in the empty catch.
					String st = Splash_List_Video_Album.List_Data.get(i)
							.get(Splash_List_Video_Album.TAG_LINK).toString();
					Uri uri = Uri.parse(st);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {

				}
			}
		});

		btnmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isOnline()) {
					try {
						// Every entry carries an account link, so the first one is used; with an
						// empty list get(0) throws and the tap does nothing.
						String st = Splash_List_Video_Album.List_Data.get(0)
								.get(Splash_List_Video_Album.TAG_ACCOUNT_LINK)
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

		btnyes.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {

				// finishAffinity closes the activities of this task below this one, and the
				// ACTION_CLOSE broadcast goes to any receiver registered for that action.
				finishAffinity();
				sendBroadcast(new Intent("ACTION_CLOSE"));
				finish();

			}
		});

		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// A new album screen is started instead of returning to the old one, because the
				// album screen opens this activity from its back handler without finishing itself.
				Intent i = new Intent(getApplicationContext(),
						Splash_List_Video_Album.class);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Reports a connection when the active network is connected or still connecting; with no
	 * active network getActiveNetworkInfo gives null and the result is false.
	 */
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
		// Back is consumed without calling super, so this screen is left only through the yes or
		// no button.
		return;

	}

	/**
	 * Binds each promoted-app map to a row that shows its name and icon.
	 */
	public class AppListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;
		HashMap<String, String> resultp = new HashMap<String, String>();

		public AppListAdapter(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so each bind
			// repeats the inflate, the icon load and the animation.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.splash_adview_listitem,
					parent, false);
			try {
				resultp = data.get(position);
				String imageUrl = resultp
						.get(Splash_List_Video_Album.TAG_IMAGES);
				TextView title = itemView.findViewById(R.id.appname);
				ImageView img = itemView.findViewById(R.id.appicon);
				title.setText(resultp.get(Splash_List_Video_Album.TAG_NAME));
				// Picasso loads the icon URL into the image view asynchronously, and the zoom
				// animation then starts on that view.
				Picasso.with(getApplicationContext()).load(imageUrl)
						.into(img);

				Animation animation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.zooming_anim);
				img.startAnimation(animation);

			} catch (Exception e) {

			}
			return itemView;
		}
	}

}
