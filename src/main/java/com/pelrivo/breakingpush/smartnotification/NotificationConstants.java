/*
 * Holds the string keys used to read fields from a push message's data map, along with preference
 * keys and three alert-mode codes. CollageNotification and ImageNotification read their URLs,
 * titles, deep links and gravity through these keys, so changing a value here changes which data
 * field is read.
 */
package com.pelrivo.breakingpush.smartnotification;

public class NotificationConstants {
	public static final String PREFERENCE_KEY_LAST_NOTIFICATION_DATA = "last_notification_data";
	
	static final String NOTIFICATION_DATA_KEY_TYPE = "typ";
	static final String PREFERENCE_KEY_NOTIFICATION_IDS = "ids";
	static final String PREFERENCE_KEY_COUNTER_KEY = "counter_key";
	
	/**
	 * The three alert modes are distinct int codes 0, 1 and 2; any other value matches none of
	 * them.
	 */
	static final int ALERT_MODE_NORMAL = 0;
	static final int ALERT_MODE_VIBRATE = 1;
	static final int ALERT_MODE_SILENT = 2;

	//Common keys
	static String DATA_KEY_SERVER_ID = "id";
	/**
	 * Public keys are readable outside this package; the rest are package-private.
	 */
	public static String DATA_KEY_TITLE = "title";
	public static String DATA_KEY_MESSAGE = "message";
	public static String DATA_KEY_CONTENT_ID = "content_id";
	public static String DATA_KEY_REFERENCE = "ref";
	public static String DATA_KEY_CUSTOM_BIG_VIEW_LAYOUT = "cust_big";
	public static String DATA_KEY_CUSTOM_SMALL_VIEW_LAYOUT = "cust_small";
	static String DATA_KEY_CHANNEL_ID = "channel_id";
	static String DATA_KEY_UPDATE = "update";
	static String DATA_KEY_ALERT_MODE = "alert_mode";

	static String DATA_KEY_ALERT_SOUND = "sound";

	static String DATA_KEY_SHOW_DETAILS = "show_details";
	static String DATA_KEY_TOGGLE_DETAILS = "toggle_details";
	static String DATA_KEY_SHOW_TIME = "time";
	static String DATA_KEY_ICON = "icon";

		//Image button data keys
		static String DATA_KEY_SHOW_IMAGE_BUTTON = "img_btn";
		static String DATA_KEY_IMAGE_BUTTON_RESOURCE = "img_btn_res";
		static String DATA_KEY_IMAGE_BUTTON_DATA = "img_btn_ref";

		//Long text and button data keys
		static String DATA_KEY_TEXT_LONG  = "txt_long";
		static String DATA_KEY_FIRST_BUTTON_TEXT = "btn1t";
		static String DATA_KEY_FIRST_BUTTON_DATA = "btn1ref";
		static String DATA_KEY_SECOND_BUTTON_TEXT = "btn2t";
		static String DATA_KEY_SECOND_BUTTON_DATA = "btn2ref";
		static String DATA_KEY_THIRD_BUTTON_TEXT = "btn3t";
		static String DATA_KEY_THIRD_BUTTON_DATA = "btn3ref";
		
		//Deeplink data keys
		static String DATA_KEY_DEEP_LINK = "deep";
		
		//Image data keys
		static String DATA_KEY_IMAGE_URL = "img";
		
		//Collage data keys
		static String DATA_KEY_COLLAGE_IMAGE1_URL = "img1";
		/**
		 * A title key is its image key plus "t", so "img1" carries the first collage URL and
		 * "img1t" its title. Plain "img" is the main image for both collage and image
		 * notifications.
		 */
		static String DATA_KEY_COLLAGE_IMAGE1_TITLE = "img1t";
		static String DATA_KEY_COLLAGE_IMAGE2_URL = "img2";
		static String DATA_KEY_COLLAGE_IMAGE2_TITLE = "img2t";
		static String DATA_KEY_COLLAGE_IMAGE3_URL = "img3";
		static String DATA_KEY_COLLAGE_IMAGE3_TITLE = "img3t";
		/**
		 * CollageNotification uppercases this value and matches it against CollageGravity names,
		 * falling back to BOTTOM.
		 */
		static String DATA_KEY_COLLAGE_GRAVITY = "gravity";
		/**
		 * deep1 to deep3 pair with taps on collage images 1 to 3.
		 */
		static String DATA_KEY_DEEP_LINK1 = "deep1";
		static String DATA_KEY_DEEP_LINK2 = "deep2";
		static String DATA_KEY_DEEP_LINK3 = "deep3";
		
		//Video data keys
		static String DATA_KEY_VIDEO_URL = "video";
		
		//Audio data keys
		static String DATA_KEY_AUDIO_URL = "audio";
	
	
}
