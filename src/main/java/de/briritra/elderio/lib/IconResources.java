/*
 * Holds icon resource ids in public static int fields that callers read by name. The class has no
 * methods, so every lookup is a plain field read.
 */
package de.briritra.elderio.lib;

/**
 * Icon resource ids. The fields are not final, so they are not constant expressions: every use
 * reads the field when it runs, and assigning a new value changes all later lookups. Values rise
 * by exactly one per field in declaration order, from 2131230840 for elderio_icon_accessibility
 * to 2131230928 for elderio_icon_xr. That makes 89 consecutive ids (2131230928 - 2131230840 =
 * 88, plus one).
 */
public final class IconResources {

	/**
	 * An icon's offset from this first id equals its position in declaration order; for example,
	 * elderio_icon_back at 2131230849 is offset 9, the tenth field.
	 */
	public static int elderio_icon_accessibility = 2131230840;

	/**
	 * elderio_icon_adactive is the id directly after elderio_icon_ad; the sign/signactive and
	 * ut/utactive pairs follow the same pattern.
	 */
	public static int elderio_icon_ad = 2131230841;

	public static int elderio_icon_adactive = 2131230842;

	public static int elderio_icon_addons = 2131230843;

	public static int elderio_icon_airplay = 2131230844;

	public static int elderio_icon_airplay_audio = 2131230845;

	public static int elderio_icon_arrowdown = 2131230846;

	public static int elderio_icon_arrowleft = 2131230847;

	public static int elderio_icon_arrowright = 2131230848;

	public static int elderio_icon_back = 2131230849;

	public static int elderio_icon_bookmark = 2131230850;

	public static int elderio_icon_bookmark_outline = 2131230851;

	public static int elderio_icon_chapter_list = 2131230852;

	public static int elderio_icon_checkmark = 2131230853;

	public static int elderio_icon_chromecast = 2131230854;

	public static int elderio_icon_chromecast_connected = 2131230855;

	public static int elderio_icon_close = 2131230856;

	public static int elderio_icon_devices = 2131230857;

	public static int elderio_icon_devices_outline = 2131230858;

	public static int elderio_icon_download = 2131230859;

	public static int elderio_icon_error_geoblock = 2131230860;

	public static int elderio_icon_fastbackward = 2131230861;

	public static int elderio_icon_fastforward = 2131230862;

	public static int elderio_icon_fullscreen = 2131230863;

	public static int elderio_icon_history = 2131230864;

	public static int elderio_icon_info = 2131230865;

	/**
	 * The five jumpbackward ids run from 2131230866 to 2131230870 in the order 10, 15, 30, 60, 90.
	 * The matching jumpforward ids follow at 2131230871 to 2131230875, so each forward id is its
	 * backward id plus five.
	 */
	public static int elderio_icon_jumpbackward_10 = 2131230866;

	public static int elderio_icon_jumpbackward_15 = 2131230867;

	public static int elderio_icon_jumpbackward_30 = 2131230868;

	public static int elderio_icon_jumpbackward_60 = 2131230869;

	public static int elderio_icon_jumpbackward_90 = 2131230870;

	public static int elderio_icon_jumpforward_10 = 2131230871;

	public static int elderio_icon_jumpforward_15 = 2131230872;

	public static int elderio_icon_jumpforward_30 = 2131230873;

	public static int elderio_icon_jumpforward_60 = 2131230874;

	public static int elderio_icon_jumpforward_90 = 2131230875;

	public static int elderio_icon_language = 2131230876;

	public static int elderio_icon_like = 2131230877;

	public static int elderio_icon_live = 2131230878;

	public static int elderio_icon_local = 2131230879;

	public static int elderio_icon_minus = 2131230880;

	public static int elderio_icon_more = 2131230881;

	public static int elderio_icon_nextclip = 2131230882;

	public static int elderio_icon_pause = 2131230883;

	public static int elderio_icon_phone = 2131230884;

	public static int elderio_icon_play = 2131230885;

	public static int elderio_icon_playlist = 2131230886;

	public static int elderio_icon_playlist_playing = 2131230887;

	public static int elderio_icon_plus = 2131230888;

	public static int elderio_icon_prevclip = 2131230889;

	public static int elderio_icon_reco = 2131230890;

	public static int elderio_icon_return = 2131230891;

	public static int elderio_icon_settings = 2131230892;

	public static int elderio_icon_settings_hd = 2131230893;

	/**
	 * The ten sharing ids run from 2131230894 to 2131230903, with the plain sharing icon first and
	 * the suffixed ones after it in alphabetical order of suffix.
	 */
	public static int elderio_icon_sharing = 2131230894;

	public static int elderio_icon_sharing_contact = 2131230895;

	public static int elderio_icon_sharing_embedding = 2131230896;

	public static int elderio_icon_sharing_facebook = 2131230897;

	public static int elderio_icon_sharing_fb_messenger = 2131230898;

	public static int elderio_icon_sharing_telegram = 2131230899;

	public static int elderio_icon_sharing_threema = 2131230900;

	public static int elderio_icon_sharing_twitter = 2131230901;

	public static int elderio_icon_sharing_url = 2131230902;

	public static int elderio_icon_sharing_whatsapp = 2131230903;

	public static int elderio_icon_shift = 2131230904;

	public static int elderio_icon_sign = 2131230905;

	public static int elderio_icon_signactive = 2131230906;

	/**
	 * skipbackward 2131230907 and skipforward 2131230908 are adjacent, with backward first, as in
	 * the jump groups.
	 */
	public static int elderio_icon_skipbackward = 2131230907;

	public static int elderio_icon_skipforward = 2131230908;

	public static int elderio_icon_sleep = 2131230909;

	public static int elderio_icon_smallscreen = 2131230910;

	public static int elderio_icon_speaker = 2131230911;

	/**
	 * The eight speed ids, 2131230912 to 2131230919, follow the order of their name suffixes from
	 * 0_25 up to 2.
	 */
	public static int elderio_icon_speed_0_25 = 2131230912;

	public static int elderio_icon_speed_0_5 = 2131230913;

	public static int elderio_icon_speed_0_75 = 2131230914;

	public static int elderio_icon_speed_1 = 2131230915;

	public static int elderio_icon_speed_1_25 = 2131230916;

	public static int elderio_icon_speed_1_5 = 2131230917;

	public static int elderio_icon_speed_1_75 = 2131230918;

	public static int elderio_icon_speed_2 = 2131230919;

	public static int elderio_icon_stop = 2131230920;

	public static int elderio_icon_tv = 2131230921;

	public static int elderio_icon_unknown = 2131230922;

	public static int elderio_icon_ut = 2131230923;

	public static int elderio_icon_utactive = 2131230924;

	/**
	 * volume_high, volume_low and volume_mute take the three ids just before the last one,
	 * 2131230925 to 2131230927.
	 */
	public static int elderio_icon_volume_high = 2131230925;

	public static int elderio_icon_volume_low = 2131230926;

	public static int elderio_icon_volume_mute = 2131230927;

	public static int elderio_icon_xr = 2131230928;

	/**
	 * The two ic_ ids, 2131231301 and 2131231302, do not continue the elderio_icon_ run that
	 * ends at 2131230928.
	 */
	public static int ic_notification_playing = 2131231301;

	/**
	 * 2131231301 - 2131230928 = 373, so 372 ids lie between elderio_icon_xr and
	 * ic_notification_playing, and no field here holds any of them.
	 */
	public static int ic_playbig = 2131231302;
}
