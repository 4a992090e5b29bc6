package com.pelrivo.breakingpush;

/**
 * A set of enumerations used to identify the various notification types that are sent by the Breaking Push platform.
 * <p>
 * The following notification types are available for use :
 * <ul>
 *     <li>{@link #SYSTEM}</li>
 *     <li>{@link #TEXT}</li>
 *     <li>{@link #ARTICLE}</li>
 *     <li>{@link #IMAGE}</li>
 *     <li>{@link #COLLAGE}</li>
 *     <li>{@link #VIDEO}</li>
 *     <li>{@link #AUDIO}</li>
 * </ul>
 * </p>
 */

public enum NotificationType {
    /**
     * System notifications triggered by the platform.
     */
    SYSTEM,

    /**
     * Text notification.
     */
    TEXT,

    /**
     * Article notification.
     */
    ARTICLE,

    /**
     * Image notification.
     */
    IMAGE,

    /**
     * Collage notification.
     */
    COLLAGE,

    /**
     * Video notification.
     */
    VIDEO,

    /**
     * Audio notification.
     */
    AUDIO
}
