/*
 * Keeps one shared media-playback notification for the player. A lazily created singleton holds
 * the Context, texts, icons and a MediaSession, and show() builds a Notification with a single
 * Stop action and posts it under a fixed id. The Stop action is a broadcast to
 * MediaActionReceiver, and tapping the notification body opens MainActivity. The icon setters
 * re-post the notification while isShown is true, but the text setters only take effect on the
 * next show() or update(). with(Context) must come before show(), buildNotification() or any
 * getter that falls back to resources, since all of them use the context.
 */
package com.pelrivo.library.widget.player.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.session.MediaSession;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.widget.player.Player;
import com.pelrivo.library.widget.player.notification.receiver.MediaActionReceiver;

import java.util.ArrayList;

public class MediaNotification {

    /**
     * Single shared instance; see getInstance().
     */
    private static MediaNotification instance;
    /**
     * The same id is used by notify() in show() and cancel() in hide(), so each post replaces the
     * previous one.
     */
    private static int notificationId = 1;
    /**
     * Assigned in show() and read in hide(), so hide() does nothing until show() has run at least
     * once.
     */
    private static NotificationManager notificationManager;
    String contentText;
    String contentTitle;
    Bitmap largeIcon;
    String largeIconURL;
    /**
     * Last built notification; it stays null below Lollipop and is reset to null when building
     * throws.
     */
    Notification notification;
    /**
     * Zero means unset, and getSmallIcon() then substitutes the default drawable.
     */
    int smallIcon = 0;
    private Context context;
    /**
     * Set only after a successful notify() and cleared by hide(); the icon setters use it to
     * decide whether to re-post.
     */
    private boolean isShown;
    private MediaSession mediaSession;

    public static MediaNotification getInstance() {
        if (instance == null) {
            instance = new MediaNotification();
        }
        return instance;
    }

    /**
     * Returns this so calls can chain, for example getInstance().with(ctx).show().
     */
    public MediaNotification with(Context ctx) {
        context = ctx;
        return this;
    }




    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private  Notification.Action.Builder getAction(String actionType, int iconResId, CharSequence text) {
        Intent intent = new Intent(context, MediaActionReceiver.class);
        intent.setAction(actionType);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Action.Builder builder = new Notification.Action.Builder(iconResId, text, pendingIntent);
        return builder;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private Notification.Action.Builder getStopAction() {
        return getAction(MediaActionReceiver.ACTION_STOP, R.drawable.notification_stop, "Stop");
    }



    /**
     * Returns a new list whose only element is the Stop action.
     */
    private ArrayList<Notification.Action.Builder> getStopActions(){
        ArrayList<Notification.Action.Builder> actions = new ArrayList<Notification.Action.Builder>();
        actions.add(getStopAction());
        return actions;
    }

    /**
     * Returns a Notification object
     *
     * @return Notification
     */
    public Notification buildNotification() {


        try {


            //support for lollipop and greater
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intentStop = new Intent(context, MediaActionReceiver.class);
                PendingIntent mStopPtntTent = PendingIntent.getBroadcast(context, 0, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
                ArrayList actions = new ArrayList<Notification.Action.Builder>();
                if (Player.getInstance().isPlaying()){
                    actions = getStopActions();
                }else{
                    actions = getStopActions();
                }
                Notification.Builder builder = new Notification.Builder(context);
                Intent MainIntent = new Intent(context, MainActivity.class);
                // Tapping the notification body starts MainActivity.
                PendingIntent showMainPendingIntent = PendingIntent.getActivity(context, 0, MainIntent, 0);
                builder.setContentIntent(showMainPendingIntent);
                builder.setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(getSmallIcon());
                // Actions are added in list order, so index 0 is the Stop action.
                for (int i = 0; i < actions.size(); i++) {
                    builder.addAction(((Notification.Action.Builder) actions.get(i)).build());
                }

                Notification.MediaStyle mediaStyle =  new Notification.MediaStyle();
                // With one action, 1 / 2 is 0, so the compact view shows the action at index 0,
                // which is Stop.
                mediaStyle.setShowActionsInCompactView(actions.size()/2);
                // One session is created once and reused by every build. Its token ties the
                // notification to media playback.
                if (mediaSession == null) {
                    mediaSession = new MediaSession(context, "mediaSession");
                }
                mediaStyle.setMediaSession(mediaSession.getSessionToken());
                builder.setStyle(mediaStyle);
                builder.setContentTitle(getContentTitle());
                builder.setContentText(getContentText());
                builder.setLargeIcon(getLargeIcon());
                // An ongoing notification that does not auto-cancel cannot be swiped away; it
                // stays until it is cancelled, as hide() does.
                builder.setOngoing(true);
                builder.setAutoCancel(false);
                builder.setShowWhen(false);
                // Android O and later require a channel id on every notification.
                if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O){
                    builder.setChannelId("10001");
                }
                // Stored in the field so that getNotification() returns the same object.
                notification = builder.build();

            }

        } catch (Exception e){notification = null; e.printStackTrace();}
        // Returns null if building failed; below Lollipop it returns the previous field value.
        return notification;
    }

    /**
     * A null or empty text is replaced by the app name, which is stored in the field so later
     * calls skip the lookup.
     */
    public String getContentText() {
        if (contentText == null || contentText.isEmpty()) {
            contentText = context.getString(R.string.app_name);
        }
        return contentText;
    }

    /**
     * Same fallback as getContentText(), using the player title string.
     */
    public String getContentTitle() {
        if ((this.contentTitle == null) || (this.contentTitle.isEmpty())) {
            this.contentTitle = context.getString(R.string.player_notification_title);
        }
        return contentTitle;
    }


    /**
     * The default bitmap is decoded once and kept, so each rebuild reuses it.
     */
    public Bitmap getLargeIcon() {
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_notification_large);
        }
        return largeIcon;
    }

    /**
     * If the notification is showing, it is rebuilt and re-posted at once with the new icon.
     */
    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        if (isShown) update();
    }

    public int getNotficationID() {
        return notificationId;
    }

    public Notification getNotification() {
        return notification;
    }

    public int getSmallIcon() {
        if (smallIcon == 0) smallIcon = R.drawable.ic_notification;
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        if (isShown) update();
    }


    /**
     * Hide the notification
     */
    public void hide() {
        try {
            // Only a shown notification on Lollipop or later needs cancelling, because show()
            // posts nothing below Lollipop.
            if (isShown && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (notificationManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From Android M on, the active notifications are checked first, and
                        // cancel() runs and isShown is cleared only when this id is among them.
                        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

                        for (int i = 0; i < activeNotifications.length; ++i) {
                            if (activeNotifications[i].getId() == notificationId) {
                                notificationManager.cancel(notificationId);
                                isShown = false;
                            }
                        }
                    } else {
                        try {
                            // getActiveNotifications() requires API 23, so older versions cancel
                            // by id directly.
                            notificationManager.cancel(notificationId);
                            isShown = false;
                        } catch (Exception e) {
                            Log.w(getClass().getSimpleName(), e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(MediaNotification.class.getSimpleName(), e);
        }
    }

    /**
     * Does not re-post; call update() afterwards to refresh a visible notification.
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * Show the notification
     */
    public void show() {
        try {
            // The manager is fetched on every show() and kept in the static field for hide().
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification built = buildNotification();
            // If building failed, nothing is posted and isShown keeps its previous value.
            if (built == null) return;
            notificationManager.notify(notificationId, built);
            isShown = true;
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Update the notification
     */
    public void update() {
        try {
            // Rebuilding and posting under the same id replaces the visible notification in place.
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
