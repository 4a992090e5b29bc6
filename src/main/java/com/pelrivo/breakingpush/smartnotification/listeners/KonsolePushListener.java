package com.pelrivo.breakingpush.smartnotification.listeners;

import com.pelrivo.breakingpush.NotificationEvent;
import com.pelrivo.breakingpush.NotificationType;

/**
 * Registered by the app through BreakingPush.registerPushListener; told about each notification
 * event. Returns true when it handled the event, so the library does not open the app itself.
 */
public interface KonsolePushListener {
    boolean onNotificationEvent(NotificationType type, NotificationEvent event, String reference, String actionData, String payload);
}
