/*
 * Checks how incoming push payloads become system notifications, and how taps, deletes and buttons
 * on them are handled. Each payload is built as key/value pairs and handed straight to the
 * messaging service's onMessageReceived. Pictures and sounds are served by the local console
 * server, and the tests poll the shadow NotificationManager until the expected count is posted.
 * Layouts are checked by inflating a notification's RemoteViews into a throwaway FrameLayout.
 * Reported push states are read from the console only after runWork releases the queued
 * KonsolePushStateWorker jobs, and most tests subscribe a channel first because without one
 * nothing is shown.
 */
package com.pelrivo.breakingpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrivo.breakingpush.mediaplayer.NotificationPlayerNew;
import com.pelrivo.breakingpush.smartnotification.KonsoleFirebaseMessagingService;
import com.pelrivo.breakingpush.smartnotification.SmartNotificationActionReceiver;
import com.pelrivo.breakingpush.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends PushTestSupport {
    /**
     * Set in initialise before each test; its shadow lists every posted notification.
     */
    private NotificationManager notificationManager;

    @Before
    public void initialise() {
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * Uploads an 8×8 PNG filled with one colour to the console and returns the string putMedia
     * gives back, which is used as an img value in payloads.
     */
    private String picture(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return console.putMedia(name, png.toByteArray(), "image/png");
    }

    /**
     * Expects an even number of arguments, each key followed by its value; if a key repeats, its
     * last value wins in the map.
     */
    private void receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        // Each message is handled by a newly set up service instance.
        Robolectric.setupService(KonsoleFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("push@fcm").setData(data).build());
    }

    /**
     * Returns only when exactly count notifications are posted; any other count keeps polling
     * until await gives up.
     */
    private List<Notification> awaitNotifications(int count) throws InterruptedException {
        return await(() -> shadowOf(notificationManager).getAllNotifications().size() == count
                ? shadowOf(notificationManager).getAllNotifications() : null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean showsPicture(View view, int id) {
        return ((ImageView) view.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Inflates the expanded layout, so the notification must have a non-null bigContentView.
     */
    private View big(Notification notification) {
        return notification.bigContentView.apply(context, new FrameLayout(context));
    }

    @Test
    public void imageAndCollageMessagesBecomeNotificationsWithTheirPictures() throws Exception {
        BreakingPush.getInstance().subscribe("story");
        // The type is sent as uppercase IMAGE here and as lowercase collage below, and both must
        // produce notifications.
        receive("typ", "IMAGE", "id", "s1", "title", "Sturm", "message", "Orkanböen erwartet",
                "img", picture("storm.png", Color.BLUE));
        // Only img1 has a title (img1t); img2 and img3 come without one.
        receive("typ", "collage", "id", "s2", "title", "Kultur", "message", "Drei Tipps", "gravity", "left",
                "img", picture("main.png", Color.RED), "img1", picture("1.png", Color.GREEN), "img1t", "Theater",
                "img2", picture("2.png", Color.YELLOW), "img3", picture("3.png", Color.CYAN));

        // The test relies on the shadow list keeping posting order: the image first, then the
        // collage.
        List<Notification> notifications = awaitNotifications(2);
        View image = big(notifications.get(0));
        assertEquals("Sturm", text(image, R.id.notification_title));
        assertEquals("Orkanböen erwartet", text(image, R.id.notification_message));
        // True only when the ImageView holds a BitmapDrawable, not when it has no drawable or one
        // of another type.
        assertTrue(showsPicture(image, R.id.image_notification_big_image));
        View collage = big(notifications.get(1));
        assertEquals("Drei Tipps", text(collage, R.id.notification_message));
        assertEquals("Theater", text(collage, R.id.collage_notification_image1_title));
        assertTrue(showsPicture(collage, R.id.collage_notification_main_image));
        assertTrue(showsPicture(collage, R.id.collage_notification_image3));
    }

    @Test
    public void withoutASubscribedChannelNothingIsShown() throws Exception {
        receive("typ", "IMAGE", "id", "s1", "title", "Sturm", "message", "Orkanböen", "img", picture("storm.png", Color.BLUE));
        // The sleep and the looper idle give background loading time to post; checking at once
        // would pass on an empty list without proving anything.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }

    /**
     * Subscribes, waits until the device is registered at the console, then sends a fixed IMAGE
     * payload with id s1 plus the extra pairs, and returns the single notification.
     */
    private Notification receiveImage(String... extra) throws Exception {
        BreakingPush.getInstance().subscribe("story");
        awaitDevice("as", "swraktuell-local-secret");
        String[] keyValues = {"typ", "IMAGE", "id", "s1", "title", "Sturm", "message", "Orkanböen", "img", picture("storm.png", Color.BLUE)};
        // Extras go after the defaults, so a repeated key such as typ overrides the default once
        // receive puts them into its map.
        String[] all = Arrays.copyOf(keyValues, keyValues.length + extra.length);
        System.arraycopy(extra, 0, all, keyValues.length, extra.length);
        receive(all);
        return awaitNotifications(1).get(0);
    }

    /**
     * Releases queued push state jobs, then turns each console record into id:state, such as
     * s1:RECV.
     */
    private List<String> pushStates() throws Exception {
        runWork("KonsolePushStateWorker");
        List<String> states = new ArrayList<>();
        for (Map<String, String> state : console.pushStates()) {
            states.add(state.get("id") + ":" + state.get("state"));
        }
        return states;
    }

    @Test
    public void clickWithDeepLinkOpensItAndReportsOpen() throws Exception {
        Notification notification = receiveImage("deep", "swraktuell://article/42");
        notification.contentIntent.send();
        // Idling the main looper lets work that the intent posted to the main thread run before
        // the checks.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(Uri.parse("swraktuell://article/42"), started.getData());
        assertEquals("Sturm", started.getStringExtra(BreakingPush.EXTRA_KEY_TITLE));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        // Both the receipt and the open must be reported, in any order.
        assertTrue(pushStates().containsAll(Arrays.asList("s1:RECV", "s1:OPEN")));
        // The first activity logged at the console must belong to s1.
        assertEquals("s1", await(() -> console.activities().isEmpty() ? null : console.activities().get(0).get("id")));
    }

    @Test
    public void deleteRemovesTheNotificationAndReportsDel() throws Exception {
        receiveImage().deleteIntent.send();
        ShadowLooper.idleMainLooper();

        assertTrue(pushStates().contains("s1:DEL"));
        // The saved list of notification ids must be empty after the delete.
        assertTrue(PreferencesHelper.with(context).getListInt("ids").isEmpty());
    }

    @Test
    public void imageButtonGoesToTheListenerOrElseOpensTheApp() throws Exception {
        List<String> events = new ArrayList<>();
        // The listener records every event but returns true only for the action data handled, so
        // other action data falls back to opening the app.
        BreakingPush.getInstance().registerPushListener((type, event, reference, actionData, payload) ->
                events.add(type + " " + event + " " + actionData) && actionData.equals("handled"));
        // img_btn_ref is what reaches the listener as actionData, as the expected handled event
        // below shows.
        Notification notification = receiveImage("img_btn", "1", "img_btn_res", "ic_arrow_down", "img_btn_ref", "handled");
        notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.image_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(events.contains("IMAGE IMAGE_BUTTON_CLICK handled"));
        // The listener took the click, so no activity was started.
        assertNull(shadowOf(context).getNextStartedActivity());
        assertTrue(pushStates().contains("s1:IMG_BTN"));

        // The action name carries the notification id after a dot: BUTTON_ONE_CLICK.0 for id 0,
        // which is the first id after the counter reset. The action data other makes the listener
        // return false.
        context.sendBroadcast(new Intent(context, SmartNotificationActionReceiver.class)
                .setAction("BUTTON_ONE_CLICK.0").putExtra("id", 0).putExtra("action_data", "other"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(context).getNextStartedActivity();
        // The opened intent carries the action name without its id suffix.
        assertEquals("swraktuell", started.getData().getScheme());
        assertEquals("BUTTON_ONE_CLICK", started.getStringExtra("action"));
    }

    @Test
    public void detailsToggleShowsTheBigViewAndKeepsTheChoice() throws Exception {
        Notification notification = receiveImage("toggle_details", "1");
        // With toggle_details and no show_details, the first post has no expanded view.
        assertNull(notification.bigContentView);
        notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.notification_detail_toggle).performClick();

        // Polls until the single notification has been posted again with a big view.
        View big = big(await(() -> {
            List<Notification> all = shadowOf(notificationManager).getAllNotifications();
            return all.size() == 1 && all.get(0).bigContentView != null ? all.get(0) : null;
        }));
        assertEquals("Sturm", text(big, R.id.notification_title));
        // The choice is stored in the preference map named BPN_ plus the notification id, which is
        // 0 here because the counter was reset.
        assertEquals("true", PreferencesHelper.with(context).getStringMap("BPN_0").get("show_details"));
    }

    /** The type is read whatever the device's language, and details that the push shows start shown. */
    @Test
    public void payloadTypeAndShownDetailsAreReadAsSent() throws Exception {
        // Under a Turkish default locale, changing the case of image without a fixed locale gives
        // a dotted capital İ, so this checks that the type still matches.
        Locale.setDefault(new Locale("tr", "TR"));
        // This typ overrides the default IMAGE, and show_details true must give an expanded view
        // on the first post.
        Notification notification = receiveImage("typ", "image", "toggle_details", "1", "show_details", "true");
        assertEquals("Sturm", text(big(notification), R.id.notification_title));
    }

    @Test
    public void collageTileOpensItsOwnDeepLink() throws Exception {
        BreakingPush.getInstance().subscribe("story");
        receive("typ", "COLLAGE", "id", "s2", "message", "Drei Tipps", "img", picture("main.png", Color.RED),
                "img1", picture("1.png", Color.GREEN), "img2", picture("2.png", Color.GREEN), "img3", picture("3.png", Color.GREEN),
                "deep2", "swraktuell://article/2");
        // Clicks the second tile of the expanded collage; deep2 is the only tile link given, so it
        // is the one that must open.
        big(awaitNotifications(1).get(0)).findViewById(R.id.collage_notification_image2).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Uri.parse("swraktuell://article/2"), shadowOf(context).getNextStartedActivity().getData());
    }

    @Test
    public void savedNotificationsSurviveARestart() throws Exception {
        receiveImage();
        // After a restart the counter is back at 0, yet the saved ids must read 0, 1, so the
        // second notification must not reuse id 0.
        restart();
        BreakingPush.getInstance().onApplicationCreate(context);
        receive("typ", "IMAGE", "id", "s3", "message", "Zweite", "img", picture("storm.png", Color.BLUE));
        awaitNotifications(2);
        assertEquals(Arrays.asList(0, 1), PreferencesHelper.with(context).getListInt("ids"));

        restart();
        BreakingPush.getInstance().onApplicationCreate(context);
        // Deleting id 0 after a second restart must still report DEL for s1 and leave only id 1
        // saved.
        context.sendBroadcast(new Intent(context, SmartNotificationActionReceiver.class).setAction("DELETE.0").putExtra("id", 0));
        ShadowLooper.idleMainLooper();
        assertTrue(pushStates().contains("s1:DEL"));
        assertEquals(Arrays.asList(1), PreferencesHelper.with(context).getListInt("ids"));
    }

    @Test
    public void httpAlertSoundPlaysAndShowsTheNotificationOnStart() throws Exception {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        // Music at 10 and notification volume at 0 let the test check that playing the alert
        // leaves the music volume where it was.
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        int samples = 8000;
        // A 44-byte WAV header followed by 8000 zero bytes: PCM, mono, 8000 Hz, 8 bits, so one
        // second of sound. The RIFF size field is 36 + 8000 = 8036.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);

        Notification notification = receiveImage("sound", console.putMedia("alert.wav", wav.array(), "audio/wav"));
        // A notification that plays its own sound is expected on the silent channel.
        assertEquals("silent", notification.getChannelId());
        // Waits for playback to end before checking the music volume.
        await(() -> !NotificationPlayerNew.getInstance(context).isPlaying());
        assertEquals(10, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void failingAlertStreamIsRetriedThenShowsTheNotificationWithTheVolumeRestored() throws Exception {
        AudioManager audioManager = context.getSystemService(AudioManager.class);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        BreakingPush.getInstance().subscribe("story");
        // The sound address points to a file that the console doesn't serve.
        receive("typ", "IMAGE", "id", "s1", "message", "Alarm", "sound", console.url() + "media/missing.mp3");

        // Moves the clock 1000 ms on each try, so retry delays can pass within await's 200 tries.
        await(1000, () -> shadowOf(notificationManager).getAllNotifications().isEmpty() ? null : true);
        assertEquals(10, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // An alert that comes while the one before still loads keeps the music volume from before both.
        receive("typ", "IMAGE", "id", "s2", "message", "Alarm 2", "sound", console.url() + "media/missing.mp3");
        // Sent right after s2, while s2's sound is still failing to load.
        receive("typ", "IMAGE", "id", "s3", "message", "Alarm 3", "sound", console.url() + "media/missing.mp3");
        // With s1 still posted, a count of two means at least one of the new alerts is shown.
        await(1000, () -> shadowOf(notificationManager).getAllNotifications().size() < 2 ? null : true);
        // The music volume must match what it was before both alerts.
        assertEquals(10, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
