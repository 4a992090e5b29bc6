package com.pelrivo.android.library.play_services.fcm;

import android.content.Context;

/**
 * Optionally implemented by service which actually requires a FCM registration Id to be sent
 * to respective server(s).
 */
public interface FCMHelper$IFCMRegistrationIdSender
{
    /**
     * Implementing service sends the FCM registration id to its server(s).
     */
    void sendRegistrationId(Context context);
}
