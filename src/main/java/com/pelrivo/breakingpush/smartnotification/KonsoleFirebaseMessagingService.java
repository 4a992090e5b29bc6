/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message's data map is turned into a
 * notification through SmartNotificationManager, and each new registration token is passed to
 * BreakingPush. Payloads are only logged on the receiving thread; the notification itself is built
 * in a Runnable posted to the main thread.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.breakingpush.utils.PushLog;

public class KonsoleFirebaseMessagingService extends FirebaseMessagingService {

    protected static String TAG = KonsoleFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage){
            PushLog.d(BreakingPush.TAG,
                    "onMessageReceived - From: " + remoteMessage.getFrom());

            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                PushLog.d(BreakingPush.TAG,
                        "onMessageReceived - Message data payload: " + remoteMessage.getData());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                PushLog.d(TAG,
                        "onMessageReceived - Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            // onMessageReceived is called off the main thread, so notification creation is posted
            // to the main Looper.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SmartNotificationManager.getInstance(getApplicationContext());
                    // While the device has no subscribed channels, messages are dropped with a
                    // warning instead of being shown.
                    if (ConfigurationManager.getInstance().getAllSubscribedChannels().size() > 0) {
                        SmartNotificationManager.getInstance(getApplicationContext()).createNotificationFromData(
                                getApplicationContext(),
                                remoteMessage.getData(),
                                -1);
                    } else{
                        PushLog.w(TAG,
                                "onMessageReceived - Message received but ignored because device is not subscribed to any channel");
                    }
                }
            });
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Hands the new token to BreakingPush after the base class has handled it.
        BreakingPush.getInstance().onTokenRefresh(token);
    }

}
