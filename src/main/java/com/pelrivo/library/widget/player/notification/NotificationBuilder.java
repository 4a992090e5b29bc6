/*
 * Holds a static builder carrying a notification id, a Context, and fields for the title, text and
 * icons. with(Context) replaces the static instance with a fresh one that holds the given context,
 * and returns it. The title, text and icon methods return this without storing their arguments,
 * and customID sets the id on the static instance.
 */
package com.pelrivo.library.widget.player.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

public class NotificationBuilder {
    private int notificationId = 1;
    private Context context;
    private String title;
    private String text;

    private String largeIconURL;
    private Bitmap largeIcon;

    private int smallIcon;
    private static NotificationBuilder builder = new NotificationBuilder();

    private NotificationBuilder() {
    }

    /**
     * Each call discards the previous static builder, so any id set on it earlier is lost.
     */
    public static NotificationBuilder with(Context context) {
        builder = new NotificationBuilder();
        builder.context = context;
        return builder;
    }

    protected NotificationBuilder title(final String title) {
        return this;
    }

    protected NotificationBuilder text(final String text) {
        return this;
    }

    protected NotificationBuilder largeIconURL(Context context) {
        return this;
    }

    protected NotificationBuilder largeIcon(Context context) {
        return this;
    }

    protected NotificationBuilder smallIcon(@DrawableRes int resID) {
        return this;
    }

    private NotificationBuilder customID(int id) {
        builder.notificationId = id;
        return builder;
    }
}
