/*
 * Drives the push library end to end under Robolectric against the local push console server from
 * PushTestSupport. Each test acts through the public BreakingPush API, a system broadcast or the
 * messaging service, then polls the console until the device record shows the expected field.
 * Records are looked up by the key the library stores as its dk configuration, so every check
 * needs registration to have happened first. Queued WorkManager jobs don't run on their own, so
 * channel syncs are awaited only after runWork releases the jobs of that tag.
 */
package com.pelrivo.breakingpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.pelrivo.breakingpush.smartnotification.KonsoleFirebaseMessagingService;
import com.pelrivo.breakingpush.utils.NotificationChannel;
import com.pelrivo.breakingpush.utils.PreferencesHelper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.console.PushState;
import com.pelrivo.library.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class BreakingPushTest extends PushTestSupport {

    @Test
    public void appStartInitialisesFromMetaDataAndChannels() {
        // Relies on the application's own start having initialised the singleton, which
        // PushTestSupport keeps across its reset of the other singletons.
        assertTrue(BreakingPush.getInstance().isInitialized());
        List<NotificationChannel> channels = BreakingPush.getInstance().getNotificationChannels();
        assertEquals(2, channels.size());
        // The test depends on list order: the second entry must be the channel with id silent, and
        // it has no alert sound.
        assertTrue(channels.get(1).checkId("silent"));
        assertNull(channels.get(1).getAlertUri());
        // Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
        assertEquals(10 * 60 * 1000, BreakingPush.getInstance().getLocationUpdateInterval());
    }

    @Test
    public void missingAppSecretThrowsAndLeavesTheLibraryUninitialised() throws Exception {
        // Clearing the singletons first makes onApplicationCreate run on a fresh instance, so the
        // already initialised one can't hide the failure.
        restart();
        // The key is removed from the mutable package meta-data that PushTestSupport also writes
        // the console address into.
        metaData.remove(context.getString(R.string.metadata_key_app_secret));
        try {
            BreakingPush.getInstance().onApplicationCreate(context);
            // Reached only if no InitializationException was thrown.
            fail();
        } catch (InitializationException expected) {
            assertFalse(BreakingPush.getInstance().isInitialized());
            // A null device key shows that no partial configuration was kept.
            assertNull(BreakingPush.getInstance().getConfiguration("dk"));
        }
    }

    @Test
    public void mainActivityStartRegistersADeviceWithSavedChannels() throws Exception {
        // Saved before the activity starts, so the registration that the start triggers already
        // carries this channel.
        PreferencesHelper.with(context).addToListString("chn", "story");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // Polls the console until the current device's chn field equals story, then checks that
        // the record's dk matches the stored key.
        assertEquals(deviceKey(), awaitDevice("chn", "story").get("dk"));
        // back on the first screen closes the app, which the console is told
        main.get().onBackPressed();
        main.pause().stop().destroy();
        // Polls until the console has logged at least one activity, then checks that the first
        // one's event is CLOSE.
        assertEquals("CLOSE", await(() -> console.activities().isEmpty() ? null : console.activities().get(0).get("event")));
    }

    @Test
    public void subscribingRegistersTheDeviceAndSyncsItsChannels() throws Exception {
        BreakingPush.getInstance().subscribe("story");
        // The later expected value story,DEF holds no empty entry for this call with an empty
        // name.
        BreakingPush.getInstance().subscribe("");

        // Registration runs off the test thread, so the record is awaited by its lang field, which
        // is in Locale.toString form, such as de_DE.
        Map<String, String> device = awaitDevice("lang", Locale.getDefault().toString());
        assertEquals(TimeZone.getDefault().getID(), device.get("tz"));
        assertEquals("swraktuell-local-secret", device.get("as"));
        // Channel changes reach the console only through this queued worker, so it is released
        // before each channel check.
        runWork("KonsoleChannelUpdateWorker");
        // DEF is expected after story in the synced list, although this test never subscribes it.
        awaitDevice("chn", "story,DEF");

        BreakingPush.getInstance().unSubscribe("story");
        runWork("KonsoleChannelUpdateWorker");
        awaitDevice("chn", "DEF");
        assertEquals(Arrays.asList("DEF"), BreakingPush.getInstance().getSubscribedChannels());

        BreakingPush.getInstance().unSubscribeAll();
        runWork("KonsoleChannelUpdateWorker");
        // After unSubscribeAll the synced list is empty, DEF included.
        awaitDevice("chn", "");
    }

    @Test
    public void customValuesLocaleTimeZoneAndTokenReachTheRegisteredDevice() throws Exception {
        BreakingPush.getInstance().subscribe("regio");
        awaitDevice("as", "swraktuell-local-secret");

        // Custom values reach the device record under their key with the CUST_ prefix.
        BreakingPush.getInstance().addConfiguration("region_ids", "4,7");
        awaitDevice("CUST_region_ids", "4,7");
        assertEquals("4,7", BreakingPush.getInstance().getConfiguration("region_ids"));

        Locale.setDefault(Locale.FRANCE);
        // Setting the JVM default alone isn't enough; the test sends the broadcast to make the
        // library send the device again.
        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        awaitDevice("lang", "fr_FR");

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        context.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // tzd is the offset in seconds: Asia/Kolkata is UTC+5:30, so 5.5 × 3600 = 19800.
        assertEquals("19800", awaitDevice("tz", "Asia/Kolkata").get("tzd"));

        // Calls the service's token callback directly, as if a new registration token had arrived.
        Robolectric.setupService(KonsoleFirebaseMessagingService.class).onNewToken("token-2");
        awaitDevice("pk", "token-2");

        BreakingPush.getInstance().removeConfiguration("region_ids");
        // A removed value must come back as an empty string, not a missing key, because
        // awaitDevice compares with equals and a missing key gives null.
        awaitDevice("CUST_region_ids", "");
    }

    @Test
    public void locationIsAskedForThenReported() throws Exception {
        BreakingPush.getInstance().subscribe("story");
        awaitDevice("as", "swraktuell-local-secret");
        List<Integer> requestCodes = new ArrayList<>();
        BreakingPush.getInstance().setPermissionRequestListener((permissions, requestCode) -> requestCodes.add(requestCode));
        // The listener only records request codes; the wait ends once the library has asked for
        // permissions with request code 46884687.
        await(() -> requestCodes.contains(46884687));

        // The grant and the last known fix on the network provider are both set before the result
        // callback, so they are in place when the library handles it.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(48.78);
        location.setLongitude(9.18);
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        BreakingPush.getInstance().onRequestPermissionsResult(46884687,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The record is awaited by its latitude string, then its longitude is checked.
        assertEquals("9.18", awaitDevice("lat", "48.78").get("lon"));
    }

    @Test
    public void consoleErrorsRetryPushStatesButEndChannelUpdates() throws Exception {
        // A push state and a channel update are queued directly through ConsoleManager, with no
        // device registered first.
        ConsoleManager.getInstance().sendPushState("42", PushState.RECV.name(), null);
        ConsoleManager.getInstance().sendChannelUpdatesToConsole();
        runWork("KonsolePushStateWorker");
        runWork("KonsoleChannelUpdateWorker");

        // get(0) takes the first job queued under this tag.
        WorkInfo pushState = WorkManager.getInstance(context).getWorkInfosByTag("KonsolePushStateWorker").get().get(0);
        // Back in ENQUEUED with one attempt counted means the push state job is set to retry,
        // while the channel job below must end as FAILED.
        assertEquals(WorkInfo.State.ENQUEUED, pushState.getState());
        assertEquals(1, pushState.getRunAttemptCount());
        assertEquals(WorkInfo.State.FAILED,
                WorkManager.getInstance(context).getWorkInfosByTag("KonsoleChannelUpdateWorker").get().get(0).getState());
        // Neither job delivered a push state to the console.
        assertTrue(console.pushStates().isEmpty());
    }
}
