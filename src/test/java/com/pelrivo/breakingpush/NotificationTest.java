package com.pelrivo.breakingpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrivo.breakingpush.smartnotification.KonsoleFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends PushTestSupport {
    private NotificationManager notificationManager;

    @Before
    public void initialise() throws Exception {
        BreakingPush.getInstance().onApplicationCreate(context);
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    private String picture(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return console.putMedia(name, png.toByteArray(), "image/png");
    }

    private void receive(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.setupService(KonsoleFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("push@fcm").setData(data).build());
    }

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

    private View big(Notification notification) {
        return notification.bigContentView.apply(context, new FrameLayout(context));
    }

    @Test
    public void imageAndCollageMessagesBecomeNotificationsWithTheirPictures() throws Exception {
        BreakingPush.getInstance().subscribe("story");
        receive("typ", "IMAGE", "id", "s1", "title", "Sturm", "message", "Orkanböen erwartet",
                "img", picture("storm.png", Color.BLUE));
        receive("typ", "collage", "id", "s2", "title", "Kultur", "message", "Drei Tipps", "gravity", "left",
                "img", picture("main.png", Color.RED), "img1", picture("1.png", Color.GREEN), "img1t", "Theater",
                "img2", picture("2.png", Color.YELLOW), "img3", picture("3.png", Color.CYAN));

        List<Notification> notifications = awaitNotifications(2);
        View image = big(notifications.get(0));
        assertEquals("Sturm", text(image, R.id.notification_title));
        assertEquals("Orkanböen erwartet", text(image, R.id.notification_message));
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
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
    }
}
