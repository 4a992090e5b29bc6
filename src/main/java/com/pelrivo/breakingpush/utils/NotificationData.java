/*
 * Immutable record of one received push: its id, title, message, reference, time, action type and
 * action data. Every field is set once in the constructor, and only the id has a getter.
 */
package com.pelrivo.breakingpush.utils;

/**
 * The last received push as kept in the preferences (see BreakingPush.getRecentNotificationForApp).
 */
public class NotificationData {
    private final String notificationId;
    private final String title;
    private final String message;
    private final String reference;
    private final long dateTime;
    private final String actionType;
    private final String actionData;

    /**
     * Values are stored exactly as given, and none is checked, so null fields pass through.
     */
    public NotificationData(String notificationId, String title, String message, String reference, long dateTime, String actionType, String actionData) {
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.reference = reference;
        this.dateTime = dateTime;
        this.actionType = actionType;
        this.actionData = actionData;
    }

    public String getNotificationId() {
        return notificationId;
    }
}
