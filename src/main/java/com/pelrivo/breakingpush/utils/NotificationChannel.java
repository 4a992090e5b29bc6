package com.pelrivo.breakingpush.utils;

import android.net.Uri;

/**
 * One push notification channel from res/xml/channel_config.xml. The alert sound is the channel's
 * raw resource, the system's default notification sound when none is named, or none at all.
 */
public class NotificationChannel {
    private final String id;
    private final String name;
    private final Uri alertUri;

    NotificationChannel(String id, String name, Uri alertUri) {
        this.id = id;
        this.name = name;
        this.alertUri = alertUri;
    }

    /**
     * True when the given name (a sound file name without ".mp3", or "silent") names this channel.
     */
    public boolean checkId(String channelId) {
        return id.equalsIgnoreCase(channelId);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getAlertUri() {
        return alertUri;
    }
}
