package com.pelrivo.breakingpush;

/**
 * A set of enumerations used to identify the Notification events that are propagated to the application.
 * <p>
 * The following are the NotificationEvents that are available
 *     <ul>
 *         <li>{@link #CREATED}</li>
 *         <li>{@link #DELETED}</li>
 *         <li>{@link #NOTIFICATION_CLICK}</li>
 *         <li>{@link #IMAGE_BUTTON_CLICK}</li>
 *         <li>{@link #BUTTON_ONE_CLICK}</li>
 *         <li>{@link #BUTTON_TWO_CLICK}</li>
 *         <li>{@link #BUTTON_THREE_CLICK}</li>
 *         <li>{@link #COLLAGE_ARTICLE_ONE_CLICK}</li>
 *         <li>{@link #COLLAGE_ARTICLE_TWO_CLICK}</li>
 *         <li>{@link #COLLAGE_ARTICLE_THREE_CLICK}</li>
 *     </ul>
 * </p>
 */

public enum NotificationEvent {
    /**
     * A push notification object is received by the SDK.
     */
    CREATED,

    /**
     * A push notification object has been deleted.
     */
    DELETED,

    /**
     * The push notification is clicked by the user.
     */
    NOTIFICATION_CLICK,

    /**
     * The image button present in the push notification is clicked by the user.
     */
    IMAGE_BUTTON_CLICK,

    /**
     * The first button of the push notification is clicked by the user.
     */
    BUTTON_ONE_CLICK,

    /**
     * The second button of the push notification is clicked by the user.
     */
    BUTTON_TWO_CLICK,

    /**
     * The third button of the push notification is clicked by the user.
     */
    BUTTON_THREE_CLICK,
    /**
     * The first article of a collage push notification is clicked by the user.
     */
    COLLAGE_ARTICLE_ONE_CLICK,
    /**
     * The second article of a collage push notification is clicked by the user.
     */
    COLLAGE_ARTICLE_TWO_CLICK,
    /**
     * The third article of a collage push notification is clicked by the user.
     */
    COLLAGE_ARTICLE_THREE_CLICK
}
