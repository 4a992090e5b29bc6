/*
 * Holds the SmartNotifications of this process in a map keyed by notification id. When a payload
 * or saved data arrives, it builds an ImageNotification or a CollageNotification according to the
 * payload's type. The first getInstance call does one-time setup: it recovers the id counter,
 * creates the system notification channels on Android 8 and later, and initializes the
 * notification player. getNotification falls back to the "BPN_<id>" data and the saved id list,
 * and remove clears the system notification, the map entry, the id list entry and the saved data
 * together.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;

import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.NotificationType;
import com.pelrivo.breakingpush.mediaplayer.NotificationPlayerNew;
import com.pelrivo.breakingpush.utils.NotificationChannel;
import com.pelrivo.breakingpush.utils.PreferencesHelper;
import com.pelrivo.breakingpush.utils.PushLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns push payloads into SmartNotifications by their type (key "typ"), posts and removes them,
 * and finds a posted one again by its id, from the saved "BPN_&lt;id&gt;" data after a restart.
 */
public class SmartNotificationManager {
    public static String TAG = "SmartNotificationManager";
    private static SmartNotificationManager instance;

    /**
     * These are the notifications made or restored by this process, keyed by their own id. An
     * entry stays here until remove is called.
     */
    private final Map<Integer, SmartNotification> notifications = new HashMap<>();

    private SmartNotificationManager(Context context) {
        // Runs once per process, before any notification can be created, so that new ids continue
        // from the recovered counter.
        SmartNotification.recoverCounter(context);
        List<NotificationChannel> channels = BreakingPush.getInstance().getNotificationChannels();
        // Channels exist only from Android 8 (O). On older versions, and when no channel list is
        // configured, this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channels != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (NotificationChannel channel : channels) {
                // Every configured channel gets high importance and its configured sound with
                // notification usage. Android keeps the sound and importance a channel already has
                // when the same id is created again, so only a new channel id picks up changed
                // settings.
                android.app.NotificationChannel systemChannel = new android.app.NotificationChannel(
                        channel.getId(), channel.getName(), NotificationManager.IMPORTANCE_HIGH);
                systemChannel.setSound(channel.getAlertUri(), new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                notificationManager.createNotificationChannel(systemChannel);
            }
        }
        NotificationPlayerNew.getInstance(context).init(context);
    }

    /**
     * Only the context of the first call is used for setup. Later calls return the same instance
     * whatever context they pass.
     */
    public static SmartNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new SmartNotificationManager(context);
        }
        return instance;
    }

    /**
     * A negative id makes a new notification; a saved id restores that one.
     */
    public void createNotificationFromData(Context context, Map<String, String> data, int id) {
        create(context, data, id);
    }

    private SmartNotification create(Context context, Map<String, String> data, int id) {
        NotificationType type;
        try {
            // String.valueOf turns a missing type into the text "null" instead of throwing in
            // toUpperCase. Uppercasing with Locale.ROOT matches "image" to IMAGE on every device
            // locale.
            type = NotificationType.valueOf(String.valueOf(data.get(NotificationConstants.NOTIFICATION_DATA_KEY_TYPE)).toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            PushLog.w(TAG, "createNotificationFromData - unknown notification type " + data.get(NotificationConstants.NOTIFICATION_DATA_KEY_TYPE));
            return null;
        }
        SmartNotification notification;
        // Only IMAGE and COLLAGE have classes here. Any other known type is logged and yields
        // null, and nothing is stored or posted.
        if (type == NotificationType.IMAGE) {
            notification = new ImageNotification(context, id, data);
        } else if (type == NotificationType.COLLAGE) {
            notification = new CollageNotification(context, id, data);
        } else {
            PushLog.w(TAG, "createNotificationFromData - notification type " + type + " is not supported");
            return null;
        }
        // The key is the notification's own id, not the id argument, so a negative argument is
        // stored under the id the new notification took.
        notifications.put(notification.getId(), notification);
        // A streamed alert posts the notification itself when the stream starts.
        if (!notification.putNotificationOnAlertStart) {
            notification.putNotification();
        }
        return notification;
    }

    /**
     * The posted notification with this id, restored from its saved data if this process has not
     * made it; null when it is gone.
     */
    SmartNotification getNotification(Context context, int id) {
        SmartNotification notification = notifications.get(id);
        // After a process restart the map is empty. An id still in the saved id list, such as 7,
        // is then rebuilt from "BPN_7", and create posts it again unless the notification waits
        // for its alert to start. An unknown id, or saved data of an unsupported type, gives null.
        if (notification == null && PreferencesHelper.with(context).getListInt(NotificationConstants.PREFERENCE_KEY_NOTIFICATION_IDS).contains(id)) {
            notification = create(context, PreferencesHelper.with(context).getStringMap("BPN_" + id), id);
        }
        return notification;
    }

    /**
     * Posts the notification once none of its pictures is still loading.
     */
    public void notify(Context context, SmartNotification notification) {
        // The system notification id equals the SmartNotification id, so posting the same
        // notification again replaces the shown one.
        if (notification.canNotify()) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notification.getId(), notification.getNotification());
        }
    }

    /**
     * All four steps are needed. If the id stayed in the saved list, getNotification would restore
     * the removed notification from its leftover data.
     */
    public void remove(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        notifications.remove(id);
        PreferencesHelper.with(context).removeFromListInt(NotificationConstants.PREFERENCE_KEY_NOTIFICATION_IDS, id);
        PreferencesHelper.with(context).remove("BPN_" + id);
    }
}
