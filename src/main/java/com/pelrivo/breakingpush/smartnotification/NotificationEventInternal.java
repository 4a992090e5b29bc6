package com.pelrivo.breakingpush.smartnotification;

/**
 * Actions of a posted notification, sent to SmartNotificationActionReceiver as "NAME.id".
 */
enum NotificationEventInternal {
    CREATED,
    SHOW_DETAILS,
    HIDE_DETAILS,
    NOTIFICATION_CLICK,
    DELETE,
    BUTTON_ONE_CLICK,
    BUTTON_TWO_CLICK,
    BUTTON_THREE_CLICK,
    IMAGE_BUTTON_CLICK,
    COLLAGE_ARTICLE_ONE_CLICK,
    COLLAGE_ARTICLE_TWO_CLICK,
    COLLAGE_ARTICLE_THREE_CLICK
}
