/*
 * Forwards app analytics to two back ends: the SZM tracker obtained from TrackerManager, and the
 * ATInternetHelperV2 instance built in the constructor. The constructor reads the IOL offer
 * identifier and tracking code from the manifest meta-data and extends the code with the app
 * version name and SDK level. These values go with every SZM start and event. Page views go
 * through track, and playback goes through startMediaPlayer and stopMediaPlayer. Each sends only
 * while the anonymous-statistics preference is on, and that preference defaults to true. A context
 * stored by onActivityStart or by track is reused by later page impressions.
 */
package com.pelrivo.library.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import tracking.iol.session.AppearedEvent;
import tracking.iol.session.PlayerEvent;
import tracking.iol.session.SiteType;
import tracking.iol.session.TrackerManager;
import tracking.iol.session.TrackerType;
import tracking.iol.session.VideoEvent;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.R;

import org.apache.commons.lang3.StringUtils;

public class TrackingHelper {

    private static final String TAG = TrackingHelper.class.getSimpleName();


    /**
     * Used for preference lookups, string resources and starting the SZM session.
     */
    private Application application;
    private String iolOfferIdentifier = null;
    private String iolTrackingCode = null;
    /**
     * Holds the last context given by onActivityStart, or by a track call with a non-null
     * activity; track calls that pass none reuse it.
     */
    private Context activity;
    private ATInternetHelperV2 atInternetHelper;


    public TrackingHelper(Application application) {
        this.application = application;
        atInternetHelper = new ATInternetHelperV2(application);
        Bundle appInfo;
        try {
            // Either key may be absent from the meta-data, in which case that field stays null.
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            iolOfferIdentifier = appInfo.get("iol.offer.identifier") != null ? String.valueOf(appInfo.get("iol.offer.identifier")) : null;
            iolTrackingCode = appInfo.get("iol.tracking.code") != null ? String.valueOf(appInfo.get("iol.tracking.code")) : null;
            if (StringUtils.isNotEmpty(iolTrackingCode)) {
                // Example: code "abc", version name "2.1" and SDK 28 give "abc/2.1/28". This is
                // skipped when the manifest code is null or empty.
                iolTrackingCode = iolTrackingCode + "/" + application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName + "/" + String.valueOf(Build.VERSION.SDK_INT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces only ampersands with "%26" and leaves every other character as it is. A null input
     * becomes an empty string, so callers never receive null. Example: "Tom & Jerry" becomes "Tom
     * %26 Jerry".
     */
    private String replaceHTMLChars(String param) {
        return param == null ? "" : param.replace("&", "%26");
    }


    /**
     * Does nothing when no SZM tracker exists. Enabling starts the session first if its status
     * reads "session_not_initialised", then resumes it. Disabling only pauses, so a later enable
     * can resume without starting again.
     */
    public void enableIOLTracking(boolean enable) {

        if (TrackerManager.getTracker(TrackerType.SZM) != null) {
            if (enable) {
                if (StringUtils.equals(TrackerManager.getTracker(TrackerType.SZM).getSessionStatus(), "session_not_initialised")) {
                    TrackerManager.getTracker(TrackerType.SZM).start(application, iolOfferIdentifier, false, SiteType.LIN);
                }
                TrackerManager.getTracker(TrackerType.SZM).resume();
            } else {
                TrackerManager.getTracker(TrackerType.SZM).pause();
            }
        }
    }


    /**
     * Stores the activity so later track calls without a context can pass it to the page
     * impression.
     */
    public void onActivityStart(Activity activity) {
        Log.d(TAG, "onActivityStart");
        this.activity = activity;
        startTracking();
    }

    public void onActivityStop() {
        Log.d(TAG, "onActivityStop");
        stopTracking();
    }

    public void onApplicationCreate() {

        // Starts the SZM session only when anonymous statistics are allowed; the preference counts
        // as true when it has never been set.
        if(PreferenceHelper.getBooleanPreference(application.getApplicationContext(), application.getResources().getString(R.string.setting_key_anonymousStatistics), true)) {

            TrackerManager.getTracker(TrackerType.SZM).start(application, iolOfferIdentifier, false, SiteType.LIN);
        }
    }

    public void onApplicationTerminate() {
        Log.d(TAG, "onApplicationTerminate");
    }

    /**
     * Sends a Play event to SZM, as a VideoEvent or a PlayerEvent, and a starting impression to
     * atInternetHelper. Video and non-radio audio pass the duration, while radio uses the
     * live-player call without one.
     */
    public void startMediaPlayer(boolean isVideo, String streamName, boolean isRadio, Integer duration) {

        // The escaped name is escaped once more below; since only "&" is replaced and "%26"
        // contains none, the second pass leaves it unchanged.
        String name = replaceHTMLChars(streamName);

        Log.i(TAG, "startMediaPlayer: ic_type_video: " + isVideo + " - streamName: " + name);


        if (PreferenceHelper.getBooleanPreference(application.getApplicationContext(), application.getResources().getString(R.string.setting_key_anonymousStatistics), true)) {

            TrackerManager.getTracker(TrackerType.SZM).sendEvent(isVideo
                    ? new VideoEvent(VideoEvent.EventType.Play, iolTrackingCode, name)
                    : new PlayerEvent(PlayerEvent.EventType.Play, iolTrackingCode, name));

            if (isVideo) {
                atInternetHelper.sendVideoImpression(true, replaceHTMLChars(name), duration);
            } else {
                if (isRadio) {
                    atInternetHelper.sendLivePlayerImpression(true, replaceHTMLChars(name));
                } else {
                    atInternetHelper.sendPlayerImpression(true, replaceHTMLChars(name), duration);
                }
            }
        }
    }

    public void startTracking() {
        Log.d(TAG, "startTracking");
    }

    /**
     * Mirrors startMediaPlayer with Stop events and false impression flags, and sends 0 as the
     * duration for video and non-radio audio.
     */
    public void stopMediaPlayer(boolean isVideo, String streamName, boolean isRadio){
        Log.i(TAG, "stopMediaPlayer: ic_type_video: " + isVideo + " - streamName: " + replaceHTMLChars(streamName));

        if(PreferenceHelper.getBooleanPreference(application.getApplicationContext(), application.getResources().getString(R.string.setting_key_anonymousStatistics), true)) {

            TrackerManager.getTracker(TrackerType.SZM).sendEvent(isVideo
                    ? new VideoEvent(VideoEvent.EventType.Stop, iolTrackingCode, replaceHTMLChars(streamName))
                    : new PlayerEvent(PlayerEvent.EventType.Stop, iolTrackingCode, replaceHTMLChars(streamName)));

            if (isVideo) {
                atInternetHelper.sendVideoImpression(false, replaceHTMLChars(streamName), 0);
            } else {
                if(isRadio) {
                    atInternetHelper.sendLivePlayerImpression(false, replaceHTMLChars(streamName));
                } else {
                    atInternetHelper.sendPlayerImpression(false, replaceHTMLChars(streamName), 0);
                }
            }
        }
    }

    public void stopTracking() {
        Log.d(TAG, "stopTracking");
    }

    /**
     * Passes a null context, so the context already stored on this helper is used for the
     * impression.
     */
    public void track(String id, String name, String appVersion, String level1, String level2, String publicationDate, String customData, String ivwLevel){
        track(id, name, appVersion, level1, level2, publicationDate, customData, ivwLevel, null);
    }

    /**
     * Escapes id, name, both levels and custom data; appVersion, publicationDate and ivwLevel pass
     * through unchanged. It sends a page impression with the stored context, then an Appeared
     * event to SZM that carries the tracking code and no name.
     */
    public void track(String id, String name, String appVersion, String level1, String level2, String publicationDate, String customData, String ivwLevel, Context activity) {

        if(activity != null) {
            this.activity = activity;
        }

        String newId = replaceHTMLChars(id);
        String newName = replaceHTMLChars(name);
        String newLevel1 = replaceHTMLChars(level1);
        String newLevel2 = replaceHTMLChars(level2);
        String newCustomData = replaceHTMLChars(customData);

        if (PreferenceHelper.getBooleanPreference(application.getApplicationContext(), application.getResources().getString(R.string.setting_key_anonymousStatistics), true)) {

            Log.d(TAG, "Log: " + newId + " - " + newName);

            if(atInternetHelper != null) {
                atInternetHelper.sendImpression(newId, newName, appVersion, newLevel1, newLevel2, publicationDate, newCustomData, ivwLevel, this.activity);
            }

            TrackerManager.getTracker(TrackerType.SZM).sendEvent(new AppearedEvent(AppearedEvent.EventType.Appeared, iolTrackingCode, null));
        }
    }
}
