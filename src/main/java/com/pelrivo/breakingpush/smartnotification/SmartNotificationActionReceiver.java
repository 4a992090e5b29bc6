/*
 * Splits a broadcast action into an internal event and a notification id. It then fetches that
 * notification through SmartNotificationManager, which restores it from saved data if this process
 * lost it, and has it perform the action with the intent's "action_data" extra. Malformed actions
 * and notifications that are gone are logged and dropped.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrivo.breakingpush.utils.PushLog;

/**
 * Receives a notification's actions, "&lt;EVENT&gt;.&lt;id&gt;" with extras "id" and "action_data",
 * and hands them to that notification.
 */
public class SmartNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null action or one without the separator cannot name an event, so it is ignored
        // silently.
        if (action == null || !action.contains(SmartNotification.ACTION_SEPARATOR)) {
            return;
        }
        // The last separator is used, so everything before it is the event name. For example,
        // "DELETE.42" gives the event "DELETE" and the id 42.
        int separator = action.lastIndexOf(SmartNotification.ACTION_SEPARATOR);
        NotificationEventInternal event;
        int id;
        try {
            event = NotificationEventInternal.valueOf(action.substring(0, separator));
            // The "id" extra wins, and the number after the separator is only its default. That
            // number is parsed either way, so a non-numeric suffix throws NumberFormatException, a
            // subclass of IllegalArgumentException, and lands in the catch below.
            id = intent.getIntExtra("id", Integer.parseInt(action.substring(separator + 1)));
        } catch (IllegalArgumentException e) {
            PushLog.w(SmartNotificationManager.TAG, "Unknown notification action " + action);
            return;
        }
        SmartNotification notification = SmartNotificationManager.getInstance(context).getNotification(context, id);
        if (notification == null) {
            PushLog.w(SmartNotificationManager.TAG, "Notification " + id + " is gone, action " + event + " dropped");
            return;
        }
        notification.performAction(event, intent.getStringExtra("action_data"));
    }
}
