/*
 * Holds static values shared by the app's activities: the ad placement IDs, the package name used
 * as the preferences file name, and the album name and video duration that one screen writes for
 * another to read.
 */
package galaxy.hdvideoplayer;

public class Glob {
	public static String videoduration;
	public static String albumname;
	public static String[] audiotrack;
	public static String P_Name = "galaxy.hdvideoplayer";
	protected static String app_name = "Vedio Player";
	protected static String packge_name = "https://play.google.com/store/apps/details?id="
			+ P_Name;

	/**
	 * Every one of these static ints starts at 0, whether or not it is given an explicit value.
	 */
	public static int fiftienzoom, allplaysong, rotationscreen, rotationlayout,
			oneplaysong, slideshow = 0, onetimesong, rotationpostionsong,
			unhidealllayout, songpostion, screenrotationobject,
			dialogdismiss, btnrotation1 = 0, cureentpostion,
			passincresesong, stopsongstop = 0, loopallsong;

	public static String bANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	
	public static String fb_Interstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
	public static String fb_Banner = "YOUR_FB_BANNER_PLACEMENT_ID";

	public static int addfuncalityno = 1;
}
