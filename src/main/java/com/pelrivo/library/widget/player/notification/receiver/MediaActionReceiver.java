/*
 * Receives the broadcasts sent by the notification's action PendingIntents and forwards them to
 * the Player singleton, matching on the intent's action string. Only ACTION_STOP is handled; every
 * other declared action reaches the switch without effect.
 */
package com.pelrivo.library.widget.player.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrivo.library.widget.player.Player;

public class MediaActionReceiver extends BroadcastReceiver {


    public static final String ACTION_PAUSE = "mediaplayer.pause";
    public static final String ACTION_PLAY = "mediaplayer.play";
    public static final String ACTION_FORWARD = "mediaplayer.forward";
    public static final String ACTION_REWIND = "mediaplayer.rewind";
    public static final String ACTION_SKIP_FORWARD = "mediaplayer.skip.forward";
    public static final String ACTION_SKIP_BACK = "mediaplayer.skip.back";
    public static final String ACTION_STOP = "mediaplayer.stop_cast";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {

            case ACTION_STOP:
                // The receiver's own context is passed so Player can act without an activity.
                Player.getInstance().handleStopFromNotification(context);
                break;
        }
    }
}
