package com.pelrivo.breakingpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.pelrivo.breakingpush.libraryconfiguration.LocaleChangedReceiver;
import com.pelrivo.breakingpush.libraryconfiguration.TimeZoneChangedReceiver;
import com.pelrivo.breakingpush.smartnotification.KonsoleFirebaseMessagingService;
import com.pelrivo.breakingpush.utils.NotificationChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BreakingPushTest extends PushTestSupport {

    @Test
    public void initialisationReadsMetaDataAndChannels() throws Exception {
        BreakingPush.getInstance().onApplicationCreate(context);

        assertTrue(BreakingPush.getInstance().isInitialized());
        List<NotificationChannel> channels = BreakingPush.getInstance().getNotificationChannels();
        assertEquals(2, channels.size());
        assertTrue(channels.get(1).checkId("silent"));
        assertNull(channels.get(1).getAlertUri());
        assertEquals(10 * 60 * 1000, BreakingPush.getInstance().getLocationUpdateInterval());
    }

    @Test
    public void missingAppSecretThrowsAndLeavesTheLibraryUninitialised() {
        metaData.remove(context.getString(R.string.metadata_key_app_secret));
        try {
            BreakingPush.getInstance().onApplicationCreate(context);
            fail();
        } catch (InitializationException expected) {
            assertFalse(BreakingPush.getInstance().isInitialized());
            assertNull(BreakingPush.getInstance().getConfiguration("dk"));
        }
    }

    @Test
    public void subscribingRegistersTheDeviceAndSyncsItsChannels() throws Exception {
        BreakingPush.getInstance().onApplicationCreate(context);
        BreakingPush.getInstance().subscribe("story");
        BreakingPush.getInstance().subscribe("");

        Map<String, String> device = awaitDevice("lang", Locale.getDefault().toString());
        assertEquals(TimeZone.getDefault().getID(), device.get("tz"));
        assertEquals("swraktuell-local-secret", device.get("as"));
        runWork("KonsoleChannelUpdateWorker");
        awaitDevice("chn", "story,DEF");

        BreakingPush.getInstance().unSubscribe("story");
        runWork("KonsoleChannelUpdateWorker");
        awaitDevice("chn", "DEF");
        assertEquals(Arrays.asList("DEF"), BreakingPush.getInstance().getSubscribedChannels());
    }

    @Test
    public void customValuesLocaleTimeZoneAndTokenReachTheRegisteredDevice() throws Exception {
        BreakingPush.getInstance().onApplicationCreate(context);
        BreakingPush.getInstance().subscribe("regio");
        awaitDevice("as", "swraktuell-local-secret");

        BreakingPush.getInstance().addConfiguration("region_ids", "4,7");
        awaitDevice("CUST_region_ids", "4,7");
        assertEquals("4,7", BreakingPush.getInstance().getConfiguration("region_ids"));

        Locale.setDefault(Locale.FRANCE);
        new LocaleChangedReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));
        awaitDevice("lang", "fr_FR");

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        new TimeZoneChangedReceiver().onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals("19800", awaitDevice("tz", "Asia/Kolkata").get("tzd"));

        Robolectric.setupService(KonsoleFirebaseMessagingService.class).onNewToken("token-2");
        awaitDevice("pk", "token-2");

        BreakingPush.getInstance().removeConfiguration("region_ids");
        awaitDevice("CUST_region_ids", "");
    }
}
