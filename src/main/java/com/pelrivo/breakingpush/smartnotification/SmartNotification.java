/*
 * Builds and posts an Android notification from a push payload map, with a custom collapsed view,
 * a subclass-supplied expanded view, and broadcast actions that come back to performAction. The
 * constructor parses the map and picks a channel and alert sound. For a new notification (negative
 * id) it also takes an id from a shared counter and persists the payload. When the alert sound is
 * an http URL, the sound is streamed first and the notification is posted from the player's
 * callbacks. putNotification creates the builder that getNotification, showDetails and hideDetails
 * rely on, and remote images are downloaded in AsyncTasks that count as running tasks and
 * re-notify when done.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.breakingpush.NotificationType;
import com.pelrivo.breakingpush.R;
import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.console.PushState;
import com.pelrivo.breakingpush.console.UserActivityManager;
import com.pelrivo.breakingpush.mediaplayer.NotificationPlayerNew;
import com.pelrivo.breakingpush.utils.NotificationChannel;
import com.pelrivo.breakingpush.utils.PreferencesHelper;
import com.pelrivo.breakingpush.utils.PushLog;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import static com.pelrivo.breakingpush.smartnotification.NotificationConstants.*;

public abstract class SmartNotification {

    /**
     * Joins an event name and the notification id in broadcast actions, e.g. DELETE with id 12
     * gives "DELETE.12", so each notification's PendingIntents differ by action.
     */
    static final String ACTION_SEPARATOR = ".";
    protected static final String TAG = "SmartNotification";
    protected static final int MAX_RETRY_COUNT = 3;
    /**
     * Shared by all instances as the source of ids for new notifications; saveNotification
     * persists it under "counter_key" and recoverCounter restores it.
     */
    private static final AtomicInteger counter = new AtomicInteger();
    protected Context context;
    protected int id;
    protected String serverID;
    protected String referenceData;
    protected String message;
    protected String iconURL;
    protected String title;
    protected String customSmallViewLayout;
    protected String customBigViewLayout;
    protected String time;
    protected String imageButtonResource, imageButtonData;
    protected boolean isPlaying = false;
    protected NotificationCompat.Builder notificationBuilder;
    protected String alertSound;
    protected String deepLink;
    protected NotificationChannel notificationChannel;
    /**
     * JSON of the whole payload map, handed to interaction listeners with every event.
     */
    private String payloadData = null;
    /**
     * Display flags parsed from the payload; putNotificationOnAlertStart marks a streamed alert
     * whose notification has not been posted yet.
     */
    boolean showTime, showImageButton, toggleDetails, showDetails, putNotificationOnAlertStart;
    /**
     * mSmallView is built once by getSmallView and then reused; the download tasks write into both
     * views when they exist.
     */
    RemoteViews mSmallView, mBigView;
    /**
     * Sound given to the builder; null passes no sound.
     */
    Uri pushAudio;
    /**
     * Number of image downloads still in flight, changed only through the synchronized methods
     * below.
     */
    private int runningTasks;
    /**
     * True only for a newly received notification until getNotification first runs, so RECV is
     * reported once.
     */
    private boolean firstNotify = true;
    /**
     * Only the value 2 (silence) changes behaviour in this class.
     */
    private int alert_mode;

    /**
     * A negative id creates a new notification and persists data, which this may add a key to; a
     * non-negative id rebuilds an existing one without saving and without replaying a streamed
     * alert.
     */
    @SuppressWarnings("unchecked")
    public SmartNotification(final Context context, final int id, Map<String, String> data) {
        this.context = context;
        this.payloadData = new Gson().toJson(data);

        // Wraps the counter to 0 at Integer.MAX_VALUE so getAndIncrement does not hand out a
        // negative id; e.g. counter 5 gives id 5 and leaves 6, which saveNotification stores.
        if (id < 0) {
            if (counter.get() == Integer.MAX_VALUE) {
                counter.set(0);
            }
            this.id = counter.getAndIncrement();
            // Runs after the id is assigned, since it persists that id, but before the display
            // flags below are parsed.
            saveNotification(data);
        } else {
            this.id = id;
            // Rebuilt notifications skip the RECV report in getNotification.
            firstNotify = false;
        }
        this.serverID = data.get(DATA_KEY_SERVER_ID);

        this.alertSound = data.get(DATA_KEY_ALERT_SOUND);

        // Auslesen von Notification-Channel, ansonsten Default
        String alertSoundName = data.get(DATA_KEY_ALERT_SOUND);
        // Strips the extension so the name can match a channel id, e.g. "alarm.mp3" becomes
        // "alarm".
        if (StringUtils.isNotEmpty(alertSoundName) && alertSoundName.endsWith(".mp3")) {
            alertSoundName = alertSoundName.replace(".mp3", "");
        }
        // The first channel whose checkId accepts the sound name wins.
        for (NotificationChannel channel : BreakingPush.getInstance().getNotificationChannels()) {
            if (channel.checkId(alertSoundName)) {
                notificationChannel = channel;
                break;
            }
        }
        if (notificationChannel == null) {
            // Falls back to the first configured channel; with none, the constructor stops here
            // with the remaining fields unset, and putNotification later returns early because the
            // channel is null.
            if(BreakingPush.getInstance().getNotificationChannels() != null && BreakingPush.getInstance().getNotificationChannels().size() > 0) {
                notificationChannel = (NotificationChannel) BreakingPush.getInstance().getNotificationChannels().get(0);
                PushLog.d(TAG, " notification channel " + alertSoundName + " not found -> use first notification channel set in notification channel config");
            }else{
                PushLog.d(TAG, " notification channel == null");
                return;
            }
        }


        // An absent key means mode 0; a non-numeric value throws NumberFormatException out of the
        // constructor.
        alert_mode = data.containsKey(DATA_KEY_ALERT_MODE) ? Integer.parseInt(data.get(DATA_KEY_ALERT_MODE)) : 0;



        // Bei Silence wird ein komplett anderer Channel verwendet
        if (alert_mode == 2) {
            // Silence replaces the sound-based choice with the channel accepting "silent", if one
            // exists; otherwise the earlier choice stays.
            for (NotificationChannel channel : BreakingPush.getInstance().getNotificationChannels()) {
                if (channel.checkId("silent")) {
                    notificationChannel = channel;
                    break;
                }
            }
        }

        this.deepLink = data.get(DATA_KEY_DEEP_LINK);
        this.referenceData = data.get(DATA_KEY_REFERENCE);
        this.iconURL = data.get(DATA_KEY_ICON);
        this.title = data.get(DATA_KEY_TITLE);
        this.message = data.get(DATA_KEY_MESSAGE);
        this.customSmallViewLayout = data.get(DATA_KEY_CUSTOM_SMALL_VIEW_LAYOUT);
        this.customBigViewLayout = data.get(DATA_KEY_CUSTOM_BIG_VIEW_LAYOUT);

        // Time is shown unless the key is exactly "0"; the HH:mm text is taken at construction, so
        // a rebuilt notification shows the time it was rebuilt.
        this.showTime = !data.containsKey(DATA_KEY_SHOW_TIME) || !data.get(DATA_KEY_SHOW_TIME).equals("0");
        if (this.showTime) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.GERMAN);
            Date d = Calendar.getInstance().getTime();
            this.time = dateFormat.format(d);
        }
        // Only the exact value "1" enables the image button, and likewise the detail toggle below.
        if (data.containsKey(DATA_KEY_SHOW_IMAGE_BUTTON)) {
            this.showImageButton = data.get(DATA_KEY_SHOW_IMAGE_BUTTON).equals("1");
        }
        if (this.showImageButton) {
            this.imageButtonResource = data.get(DATA_KEY_IMAGE_BUTTON_RESOURCE);
            this.imageButtonData = data.get(DATA_KEY_IMAGE_BUTTON_DATA);
        }
        if (data.containsKey(DATA_KEY_TOGGLE_DETAILS)) {
            this.toggleDetails = data.get(DATA_KEY_TOGGLE_DETAILS).equals("1");
        }
        if (data.containsKey(DATA_KEY_SHOW_DETAILS)) {
            // Details show whenever toggling is off; with toggling on they follow the stored
            // boolean. Example: toggle "1" with value "false" gives false, while an absent toggle
            // gives true whatever the value.
            this.showDetails = !this.toggleDetails || Boolean.parseBoolean(data.get(DATA_KEY_SHOW_DETAILS));
        }


        // An http sound is streamed rather than given to the builder: the channel accepting
        // "silent" is chosen and pushAudio stays null, so the notification itself makes no sound.
        if (StringUtils.isNotEmpty(alertSound) && alertSound.startsWith("http")) {
            putNotificationOnAlertStart = true;
            for (NotificationChannel channel : BreakingPush.getInstance().getNotificationChannels()) {
                if(channel.checkId("silent")){
                    notificationChannel = channel;
                    break;
                }
            }

            // Rebuilt notifications return here without replaying the stream, keeping pushAudio
            // null.
            if (id >= 0) {
                return;
            }

            // Alert-Stream auf dem Main Thread starten
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The play call is queued on the main thread, and for a new streamed alert it
                    // is these player callbacks that call putNotification.
                    NotificationPlayerNew.getInstance(context).play(alertSound, new NotificationPlayerNew.PlayerListener() {
                        @Override
                        public void onStreamStart() {
                            PushLog.d(TAG, "onStreamStart - Notification Alert");

                            // This id is the constructor parameter, not this.id, so posting
                            // happens only when the caller passed exactly -1; clearing the flag
                            // first keeps onStreamStop from posting a second time.
                            if (id == -1 && putNotificationOnAlertStart) {
                                putNotificationOnAlertStart = false;
                                putNotification();
                            }
                        }

                        @Override
                        public void onStreamStop() {
                            PushLog.d(TAG, "onStreamStop - Notification Alert");

                            // Notification anzeigen wenn playing beendet
                            if (id == -1 && putNotificationOnAlertStart) {
                                // Reached with the flag still set only if the stream stopped
                                // before onStreamStart posted.
                                putNotification();
                            }

                            // Volume is restored on stop, complete and error, but not on pause.
                            NotificationPlayerNew.getInstance(context).restoreVolume();
                        }

                        @Override
                        public void onStreamPause() {
                            PushLog.d(TAG, "onStreamPause - Notification Alert");
                        }

                        @Override
                        public void onStreamComplete() {
                            PushLog.d(TAG, "onStreamComplete - Notification Alert");
                            NotificationPlayerNew.getInstance(context).restoreVolume();
                        }

                        @Override
                        public void onStreamError(Exception ex) {
                            PushLog.d(TAG, "onStreamError - Notification Alert");

                            NotificationPlayerNew.getInstance(context).restoreVolume();
                            // Die Notification anzeigen auch wenn ein Fehler aufgetreten ist
                            pushAudio = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            // Unlike start and stop, this posts regardless of the flag and the
                            // passed id, with the default notification sound in place of the
                            // failed stream.
                            putNotification();
                        }

                        @Override
                        public void onStreamBuffering() {
                            PushLog.d(TAG, "onStreamBuffering - Notification Alert");
                        }

                        @Override
                        public void onMetaDataUpdate(String metaDataName, String metaDataValue) {

                        }

                        @Override
                        public void onAudioTrackCreated(AudioTrack audioTrack) {

                        }
                    }, true);
                }
            });



            // Returning here skips the sound resolution below, so pushAudio stays null for
            // streamed alerts unless onStreamError sets it.
            return;


        } else {
            // The chosen channel's alert URI is the default sound; a matching raw resource
            // replaces it below.
            pushAudio = notificationChannel.getAlertUri();

            if ((StringUtils.isNotEmpty(alertSound))) {

                String alertSoundResName = alertSound;
                if (alertSoundResName.endsWith(".mp3")) {
                    alertSoundResName = alertSoundResName.replace(".mp3", "");
                }
                String mPackage = BreakingPush.getInstance().getContext().getPackageName();


                Uri alertSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + mPackage + "/"
                        + BreakingPush.getInstance().getContext().getResources().getIdentifier(alertSoundResName, "raw", mPackage));

                // getIdentifier returns 0 for a missing resource, in which case the channel sound
                // is kept.
                if ((BreakingPush.getInstance().getContext().getResources().getIdentifier(alertSoundResName, "raw", mPackage)) != 0) {
                    pushAudio = alertSoundUri;
                }
            }

            // Silence clears any sound chosen above.
            if (alert_mode == 2) {
                pushAudio = null;
            }
        }
    }

    /**
     * Restores the shared counter from the value saveNotification last stored, defaulting to 0;
     * calling it before new notifications are created keeps their ids from restarting at 0.
     */
    static void recoverCounter(Context context) {
        int prevId = PreferencesHelper.with(context).getInt("counter_key", 0);
        counter.set(prevId);
    }

    /**
     * Overwrites "last_notification_data" with one pipe-joined summary: id (held in currentTime),
     * title, message, long text, receive time in epoch seconds, image URL and content id, with
     * empty or "null" values replaced by "-", e.g. "7|Hi|-|-|<seconds>|-|-".
     */
    private void saveLastReceivedNotificationForApp(Map<String, String> data) {
        String currentTime = String.valueOf(getId());

        // title
        String title = data.get(DATA_KEY_TITLE);
        if (StringUtils.isEmpty(title) || "null".equalsIgnoreCase(title))
            title = "-";

        // text
        String text = data.get(DATA_KEY_MESSAGE);
        if (StringUtils.isEmpty(text) || "null".equalsIgnoreCase(text))
            text = "-";

        // long text
        String textLong = data.get(DATA_KEY_TEXT_LONG);
        if (StringUtils.isEmpty(textLong) || "null".equalsIgnoreCase(textLong))
            textLong = "-";

        // image url
        String imageURL = data.get(DATA_KEY_IMAGE_URL);
        if (StringUtils.isEmpty(imageURL) || "null".equalsIgnoreCase(imageURL))
            imageURL = "-";

        // content_id
        String contentID = data.get(DATA_KEY_CONTENT_ID);
        if (StringUtils.isEmpty(contentID) || StringUtils.equalsIgnoreCase("null", contentID))
            contentID = "-";

        String receivedAt = String.valueOf((System.currentTimeMillis() / 1000));
        String appName = currentTime + "|" + title + "|" + text + "|" + textLong + "|" + receivedAt + "|" + imageURL + "|" + contentID;
        PushLog.v(TAG, "Recent Notification Data :: " + appName);
        PreferencesHelper.with(context).putString("last_notification_data", appName);
    }

    /**
     * Persists the counter, adds the id to the "ids" list that putNotification checks, and stores
     * the payload map under "BPN_<id>".
     */
    private void saveNotification(Map<String, String> data) {
        // The counter already points past this notification's id, so a restored counter yields the
        // next new id.
        PreferencesHelper.with(context).putInt("counter_key", counter.get());

        // Fills in the caller's map, unless the payload sets the key, before it is persisted. The
        // constructor reads this key afterwards, so for a new notification the
        // DATA_KEY_SHOW_DETAILS branch always runs.
        if (!data.containsKey(DATA_KEY_SHOW_DETAILS)) {
            data.put(DATA_KEY_SHOW_DETAILS, String.valueOf(showDetails));
        }

        PreferencesHelper.with(context).addToListInt("ids", this.getId());
        PreferencesHelper.with(context).putStringMap("BPN_" + this.getId(), data);

        // The summary is saved only when the configuration enables it.
        if (ConfigurationManager.shouldSaveLastReceivedNotificationData()) {
            saveLastReceivedNotificationForApp(data);
        }
    }

    /**
     * True once every started image download has finished; shares this object's monitor with the
     * increment and decrement methods.
     */
    synchronized boolean canNotify() {
        return runningTasks == 0;
    }

    /**
     * Never drops below zero, so an extra call has no effect.
     */
    protected synchronized void decreamentRunningTasks() {
        if (runningTasks > 0) {
            runningTasks--;
        }
    }

    public int getId() {
        return this.id;
    }

    /**
     * Reports RECV once for a new notification, then builds a fresh Notification; putNotification
     * must have run first, since notificationBuilder is null until then.
     */
    public Notification getNotification() {
        if (firstNotify)
            ConsoleManager.getInstance().sendPushState(serverID, PushState.RECV.name(), null);

        firstNotify = false;
        return notificationBuilder.build();
    }


    /**
     * Returns 1 to 99; because the action strings carry the event and id, PendingIntents for
     * different notifications or events stay distinct even when codes collide.
     */
    public int getRandomRequestCode() {
        return new Random().nextInt(99) + 1;
    }

    public String getReference() {
        return this.referenceData;
    }

    /**
     * Builds the collapsed view once and caches it; later calls return the same object even if
     * fields have changed since.
     */
    RemoteViews getSmallView() {
        if (mSmallView == null) {
            int layoutRes = R.layout.smart_notification_small;
            if (StringUtils.isNotEmpty(customSmallViewLayout)) {
                PushLog.v(TAG, "Custom small view layout set : " + customSmallViewLayout);
                // getIdentifier gives 0 for an unknown name, which falls back to the default
                // layout.
                layoutRes = context.getResources().getIdentifier(
                        customSmallViewLayout, "layout", context.getPackageName());
                if (layoutRes <= 0) {
                    PushLog.w(TAG, "Could not find big view custom layout. Using default layout for");
                    layoutRes = R.layout.smart_notification_small;
                }
            }
            mSmallView = new RemoteViews(context.getPackageName(), layoutRes);

            if (StringUtils.isNotEmpty(iconURL)) {
                // An http icon downloads asynchronously and counts as a running task; any other
                // value is looked up as a drawable name and ignored if missing.
                if (iconURL.startsWith("http")) {
                    increamentRunningTasks();
                    new putIconTask().execute();
                } else {
                    int resourceID = context.getResources().getIdentifier(this.iconURL, "drawable", context.getPackageName());
                    if (resourceID > 0) {
                        mSmallView.setImageViewResource(R.id.notification_icon, resourceID);
                    }
                }
            }

            if (StringUtils.isNotEmpty(title)) {
                mSmallView.setTextViewText(R.id.notification_title, title);
            } else {
                // A missing title hides its view instead of showing empty text.
                mSmallView.setViewVisibility(R.id.notification_title, View.GONE);
            }
            mSmallView.setTextViewText(R.id.notification_message, message);
            if (showTime) {
                mSmallView.setViewVisibility(R.id.notification_time, View.VISIBLE);
                mSmallView.setTextViewText(R.id.notification_time, this.time);
            } else {
                mSmallView.setViewVisibility(R.id.notification_time, View.GONE);
            }

            if (showImageButton) {
                if (StringUtils.isNotEmpty(imageButtonResource)) {
                    if (imageButtonResource.startsWith("http")) {
                        increamentRunningTasks();
                        new putImageButton().execute();
                    } else {
                        int resourceID = context.getResources().getIdentifier(this.imageButtonResource, "drawable", context.getPackageName());
                        if (resourceID > 0) {
                            mSmallView.setImageViewResource(R.id.image_button, resourceID);
                        }
                    }
                }
                // Image-button taps broadcast IMAGE_BUTTON_CLICK.<id> to
                // SmartNotificationActionReceiver with the button data and id as extras; with no
                // resource given, the button keeps the layout's own image.
                Intent blockIntent = new Intent(context, SmartNotificationActionReceiver.class);
                blockIntent.setAction(NotificationEventInternal.IMAGE_BUTTON_CLICK.name() + ACTION_SEPARATOR + this.id);
                blockIntent.putExtra("action_data", imageButtonData);
                blockIntent.putExtra("id", this.id);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), blockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mSmallView.setOnClickPendingIntent(R.id.image_button, pIntent);
            } else {
                mSmallView.setViewVisibility(R.id.image_button, View.GONE);
            }

            // The toggle appears only when the payload allows toggling and the subclass reports
            // details; the expand icon is set only when details show, otherwise the layout's image
            // stays.
            if (toggleDetails && hasDetails()) {
                mSmallView.setViewVisibility(R.id.notification_detail_toggle, View.VISIBLE);
                Intent blockIntent = new Intent(context, SmartNotificationActionReceiver.class);
                blockIntent.setAction(NotificationEventInternal.SHOW_DETAILS.name() + ACTION_SEPARATOR + this.id);
                blockIntent.putExtra("id", this.id);
                PendingIntent pIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), blockIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mSmallView.setOnClickPendingIntent(R.id.notification_detail_toggle, pIntent);
                if (showDetails) {
                    mSmallView.setImageViewResource(R.id.notification_detail_toggle, R.drawable.ic_arrow_expand);
                }
            } else {
                mSmallView.setViewVisibility(R.id.notification_detail_toggle, View.GONE);
            }
        }
        return mSmallView;
    }

    /**
     * Needs putNotification to have run, as mSmallView and notificationBuilder are used directly;
     * it re-renders the expanded view, re-notifies, and persists false so a rebuild with toggling
     * enabled starts collapsed.
     */
    public void hideDetails() {
        this.showDetails = false;
        mSmallView.setImageViewResource(R.id.notification_detail_toggle, R.drawable.ic_arrow_down);
        notificationBuilder.setCustomBigContentView(getBigView());
        SmartNotificationManager.getInstance(context).notify(context, this);
        PreferencesHelper.with(context).updateStringMap("BPN_" + this.getId(), DATA_KEY_SHOW_DETAILS, String.valueOf(this.showDetails));
    }

    /**
     * Called before each download starts, so the count covers a task from launch.
     */
    protected synchronized void increamentRunningTasks() {
        runningTasks++;
    }

    /**
     * Detail toggles, deep-link clicks and dismissals are handled here directly; every other
     * action goes to registered listeners first.
     */
    void performAction(NotificationEventInternal action, String customActionData) {
        PushLog.v(SmartNotificationManager.TAG, "performAction - Notification ID: " + getId() + " reference: " + referenceData + " action: " + action + " actionData: " + customActionData);
        if (action == NotificationEventInternal.SHOW_DETAILS) {
            showDetails();
        } else if (action == NotificationEventInternal.HIDE_DETAILS) {
            hideDetails();
        } else if (action == NotificationEventInternal.NOTIFICATION_CLICK && StringUtils.isNotEmpty(deepLink)) {
            // Opens the deep link with title and message extras; the notification is removed only
            // if the activity started, and the finally block reports OPEN in either case.
            try {
                Intent broadCastIntent = new Intent(Intent.ACTION_VIEW);
                broadCastIntent.putExtra(BreakingPush.EXTRA_KEY_TITLE, title);
                broadCastIntent.putExtra(BreakingPush.EXTRA_KEY_MESSAGE, message);
                broadCastIntent.setData(Uri.parse(deepLink));
                broadCastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(broadCastIntent);

                if (BreakingPush.getInstance().isSendUserActivityEnabled()) {
                    UserActivityManager.getInstance().onApplicationOpenedByDeepLink(serverID);
                }

                SmartNotificationManager.getInstance(context).remove(context, getId());
            } catch (ActivityNotFoundException e) {
                PushLog.e(SmartNotificationManager.TAG, "Malformed DeepLink found - deepLink:" + deepLink + " Error:" + e.getMessage());
                /*
                  Fall back to opening the app via its launch intent
              */
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                        context.getPackageName());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            } finally {
                ConsoleManager.getInstance().sendPushState(serverID, PushState.OPEN.name(), null);
            }
        } else if (action == NotificationEventInternal.DELETE) {
            SmartNotificationManager.getInstance(context).remove(context, getId());
            ConsoleManager.getInstance().sendPushState(serverID, PushState.DEL.name(), null);
        } else {
            // Listeners receive every remaining action, including a click without a deep link;
            // their result decides below whether the app is opened.
            boolean listenerFound = InteractionManager.getInstance().notifyListeners(getType(), action, referenceData, customActionData, payloadData);
            PushLog.d(TAG, "No Show/Hide Details Event & no valid Deeplink on Notification Click found - action: " + action);
            if (action == NotificationEventInternal.NOTIFICATION_CLICK) {
                PushLog.d(TAG, "Click on Notification - open Appliocation & Close Notification");
                ConsoleManager.getInstance().sendPushState(serverID, PushState.OPEN.name(), null);

                SmartNotificationManager.getInstance(context).remove(context, getId());
            } else if (action == NotificationEventInternal.BUTTON_ONE_CLICK) {
                ConsoleManager.getInstance().sendPushState(serverID, PushState.BTN1.name(), null);

            } else if (action == NotificationEventInternal.BUTTON_TWO_CLICK) {
                ConsoleManager.getInstance().sendPushState(serverID, PushState.BTN2.name(), null);

            } else if (action == NotificationEventInternal.BUTTON_THREE_CLICK) {
                ConsoleManager.getInstance().sendPushState(serverID, PushState.BTN3.name(), null);
            } else if (action == NotificationEventInternal.IMAGE_BUTTON_CLICK) {
                ConsoleManager.getInstance().sendPushState(serverID, PushState.IMG_BTN.name(), null);
            } else {
                // Other actions count as handled, so they never open the app.
                listenerFound = true;
            }
            // The app is opened for every plain click and for button actions no listener took, via
            // a URI whose only part is a scheme equal to the app ID, with reference, type, action
            // and data extras.
            if (!listenerFound || action == NotificationEventInternal.NOTIFICATION_CLICK) {
                Uri actionUri = new Uri.Builder().scheme(ConfigurationManager.getAppID()).build();
                try {
                    Intent broadCastIntent = new Intent(Intent.ACTION_VIEW);
                    broadCastIntent.putExtra(DATA_KEY_REFERENCE, referenceData);
                    broadCastIntent.putExtra("type", getType().name());
                    broadCastIntent.putExtra("action", action.name());
                    broadCastIntent.putExtra("action_data", customActionData);
                    broadCastIntent.setData(actionUri);
                    broadCastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(broadCastIntent);
                } catch (ActivityNotFoundException e) {
                    PushLog.v(SmartNotificationManager.TAG, "Application has not implemented DeepLink for action handling action deep link:" + actionUri + " Error:" + e.getMessage());
                    /*
                        Fall back to opening the app via its launch intent
                    */
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                            context.getPackageName());
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }
        }
    }

    /**
     * Returns without posting when the id is missing from the stored "ids" list or no channel was
     * found, and swallows any exception, in which case nothing is posted.
     */
    public void putNotification() {
        try {
            if (!PreferencesHelper.with(context).getListInt("ids").contains(this.id)) {
                return;
            }

            if (notificationChannel == null) {
                PushLog.d(TAG, "putNotification: notificationChannel == null");
                return;
            }

            // The builder is recreated on every call, but the collapsed view comes from
            // getSmallView's cache.
            notificationBuilder = new NotificationCompat.Builder(context, notificationChannel.getId());
            Intent resultIntent = new Intent(context, SmartNotificationActionReceiver.class);
            resultIntent.setAction(NotificationEventInternal.NOTIFICATION_CLICK.name() + ACTION_SEPARATOR + this.id);
            resultIntent.putExtra("id", this.id);
            // Taps and dismissals return as broadcasts with actions NOTIFICATION_CLICK.<id> and
            // DELETE.<id>.
            PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent deleteIntent = new Intent(context, SmartNotificationActionReceiver.class);
            deleteIntent.setAction(NotificationEventInternal.DELETE.name() + ACTION_SEPARATOR + this.id);
            deleteIntent.putExtra("id", this.id);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            // setOnlyAlertOnce keeps later re-notifications of the same id, such as those after
            // image downloads, from alerting again.
            notificationBuilder
                    .setContent(getSmallView())
                    .setCustomBigContentView(getBigView())
                    .setTicker(message)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(resultPendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setColor(ContextCompat.getColor(context, R.color.notification_color))
                    .setLights(ContextCompat.getColor(context, R.color.notification_color),
                            context.getResources().getInteger(R.integer.notification_light_on),
                            context.getResources().getInteger(R.integer.notification_light_off))
                    .setOngoing(false)
                    .setOnlyAlertOnce(true)
            ;


            // pushAudio is null for silence or a streamed alert, so no sound is passed to the
            // builder then.
            notificationBuilder.setSound(pushAudio, AudioManager.STREAM_NOTIFICATION);

            // System-type notifications also get a large icon, taken only from a drawable name, so
            // an http icon is not used here, plus big-text style with the message.
            if (getType() == NotificationType.SYSTEM) {
                if (StringUtils.isNotEmpty(iconURL)) {
                    int resourceID = context.getResources().getIdentifier(iconURL, "drawable", context.getPackageName());
                    if (resourceID > 0) {
                        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), resourceID));
                    }
                }

                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            }

            // Listeners hear CREATED only after the notify call; an exception earlier skips both.
            SmartNotificationManager.getInstance(context).notify(context, this);
            InteractionManager.getInstance().notifyListeners(getType(), NotificationEventInternal.CREATED, referenceData, null, payloadData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors hideDetails with the same preconditions, setting the expand icon and persisting
     * true.
     */
    public void showDetails() {
        this.showDetails = true;
        mSmallView.setImageViewResource(R.id.notification_detail_toggle, R.drawable.ic_arrow_expand);
        notificationBuilder.setCustomBigContentView(getBigView());
        SmartNotificationManager.getInstance(context).notify(context, this);
        PreferencesHelper.with(context).updateStringMap("BPN_" + this.getId(), DATA_KEY_SHOW_DETAILS, String.valueOf(this.showDetails));
    }

    /**
     * Expanded view from the subclass, requested by putNotification and by each detail toggle; the
     * download tasks update mBigView only when it is non-null.
     */
    abstract RemoteViews getBigView();

    /**
     * Selects system styling in putNotification and is passed with listener events and app
     * intents.
     */
    public abstract NotificationType getType();

    /**
     * Together with toggleDetails, decides whether the collapsed view shows the detail toggle.
     */
    abstract boolean hasDetails();

    /**
     * Loads iconURL with Picasso's blocking get() on a background thread, returning null on
     * IOException; onPostExecute runs on the main thread, applies the bitmap, ends the running
     * task and re-notifies.
     */
    protected class putIconTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                return Picasso.get().load(iconURL).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mSmallView.setImageViewBitmap(R.id.notification_icon, result);
            if (mBigView != null) {
                mBigView.setImageViewBitmap(R.id.notification_icon, result);
            }
            // The task is counted as finished even when the download failed, so a failed download
            // does not keep canNotify false.
            decreamentRunningTasks();
            SmartNotificationManager.getInstance(context).notify(context, SmartNotification.this);
        }
    }


    /**
     * Same flow as putIconTask, loading imageButtonResource into the image button view.
     */
    protected class putImageButton extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(final String... params) {
            try {
                return Picasso.get().load(imageButtonResource).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            mSmallView.setImageViewBitmap(R.id.image_button, result);
            if (mBigView != null) {
                mBigView.setImageViewBitmap(R.id.image_button, result);
            }
            decreamentRunningTasks();
            // Re-notifies whether or not other downloads are still running.
            SmartNotificationManager.getInstance(context).notify(context, SmartNotification.this);
        }
    }


}
