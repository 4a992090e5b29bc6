package com.pelrivo.android.library.play_services.fcm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Custom messages can implement this interface and get a callback when a message arrives.
 */
public interface KonsoleFirebaseMessagingService$KonsoleFirebaseMessagingListener
{
    /**
     * Called when a message arrives, with that message passed in.
     */
    boolean onMessageReceived(RemoteMessage message);
}
