/*
 * Exercises the util package's standalone helpers under Robolectric, one test per helper or group:
 * image blurring and cropping, German date texts, audio recording and playback, connectivity and
 * SIM state, permission requests, temporary images, indicator drawables, resource lookup by name,
 * swipe detection and the debounced location search. The tests share no state except the
 * application and the main looper. The idle helper moves the looper's clock forward so that
 * delayed callbacks fire without real waiting.
 */
package com.pelrivo.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.widget.EditText;

import com.pelrivo.library.listener.AudioRecordListener;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LibraryHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by the given milliseconds and runs every message that falls
     * due in that span.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void fastBlurMixesNeighbouringColours() {
        Bitmap source = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // Columns 0 to 4 are red and columns 5 to 9 are blue, so the only colour border lies
        // between columns 4 and 5.
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                source.setPixel(x, y, x < 5 ? Color.RED : Color.BLUE);
            }
        }

        // The result keeps the 10-pixel width; with 0 as the last argument the method returns
        // null, as the last assertion shows.
        Bitmap blurred = BlurBuilder.fastBlur(app, source, 1f, 2);

        assertEquals(10, blurred.getWidth());
        // Column 4 lies next to the first blue column, so after blurring it holds some blue and
        // less than full red.
        int edge = blurred.getPixel(4, 5);
        assertTrue(Color.red(edge) < 255 && Color.blue(edge) > 0);
        // Column 0 lies five columns away from the first blue one, so no blue reaches it and it
        // stays pure red.
        assertEquals(Color.RED, blurred.getPixel(0, 5));
        assertNull(BlurBuilder.fastBlur(app, source, 1f, 0));
    }

    @Test
    public void datesAreFormattedInGerman() {
        // Formatting depends on the default time zone, so the test pins it to UTC and the finally
        // block restores the saved zone for other tests.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Timestamps are in seconds. For example, 123456 s is 1 day, 10 h, 17 min and 36 s,
            // which gives 2 January 1970 at 10:17 in UTC.
            assertEquals("01.01.1970 00:00 Uhr", Date.getFormatedDateForTrafficFromTimeStamp(0L));
            assertEquals("02. Januar 1970 10:17", Date.getFormatedDateForBreakingNewsFromTimeStamp(123456L));
            assertEquals("", Date.getFormatedTimeFromTimeStamp("kein Datum"));
            // 125 is 2 × 60 + 5, so the value is read as seconds and shown as minutes:seconds.
            assertEquals("02:05", Date.getTime(125));
            // Today and yesterday get relative labels; any other day gets its weekday name, so 1
            // January 2024 shows as Montag.
            assertEquals("Heute", Date.getFormattedDayForPlaylistDaySwitcher(LocalDate.now()));
            assertEquals("Gestern", Date.getFormattedDayForPlaylistDaySwitcher(LocalDate.now().minusDays(1)));
            LocalDate monday = new LocalDate(2024, 1, 1);
            assertEquals("Montag", Date.getFormattedDayForPlaylistDaySwitcher(monday));
            assertEquals("01. Januar 2024", Date.getFormattedTimeForPlaylistDaySwitcher(monday));
            // 1719828000 s is 10:00 UTC on 1 July 2024; Berlin's summer offset of +2 h turns that
            // into 12:00.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            assertEquals("01.07.2024 12:00 Uhr", Date.getFormatedDateForTrafficFromTimeStamp(1719828000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void recordsAndReplaysAFile() {
        // Mounted external storage is set first, so the recording file is created on external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file name is the prefix, an underscore, something in between and .mpg4, in a folder
        // named after the first argument.
        File file = AudioRecordHelper.createAudioFileName("Aufnahmen", "memo");
        assertTrue(file.getName().startsWith("memo_") && file.getName().endsWith(".mpg4"));
        assertEquals("Aufnahmen", file.getParentFile().getName());

        AudioRecordHelper helper = new AudioRecordHelper(file.getPath());
        final List<String> calls = new ArrayList<>();
        helper.addListener(new AudioRecordListener() {
            public void onRecorderStarted() { calls.add("recorderStarted"); }
            public void onRecorderStopped() { calls.add("recorderStopped"); }
            public void onPlayerStarted() { calls.add("playerStarted"); }
            public void onPlayerStopped() { calls.add("playerStopped"); }
        });

        // Recording must be stopped before playback starts on the same file.
        helper.startRecording();
        assertEquals(AudioRecordHelper.AudioState.Recording, helper.getAudioState());
        helper.stopRecording();
        assertTrue(helper.getAudioDuration() >= 0);

        // Registers a 3000 ms duration with no preparation delay for this path with Robolectric's
        // MediaPlayer shadow, so playback can start and end on the looper clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        helper.startPlaying();
        assertEquals(AudioRecordHelper.AudioState.Playing, helper.getAudioState());
        // 3100 ms goes past the 3000 ms duration, so the completion fires and the state returns to
        // None.
        idle(3100);
        assertEquals(AudioRecordHelper.AudioState.None, helper.getAudioState());
        assertEquals(Arrays.asList("recorderStarted", "recorderStopped", "playerStarted", "playerStopped"), calls);

        // an unreadable file plays nothing
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getPath()), new java.io.IOException("unreadable"));
        // With an IOException registered for the path, starting playback leaves the state at None,
        // and no listener call is added, as the count of 4 shows.
        helper.startPlaying();
        assertEquals(AudioRecordHelper.AudioState.None, helper.getAudioState());
        assertEquals(4, calls.size());

        // once deleted, there is no file left to delete
        assertTrue(helper.deleteFile());
        // The second call finds no file and returns false.
        assertFalse(helper.deleteFile());
    }

    @Test
    public void networkAndSimStateReachTheListeners() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network is in place before any check.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Internet.check(app));
        assertTrue(Internet.isConnectedViaWiFi(app));

        final List<String> states = new ArrayList<>();
        Internet.NetworkStateReceiverListener listener = new Internet.NetworkStateReceiverListener() {
            public void networkAvailable() { states.add("available"); }
            public void networkUnavailable() { states.add("unavailable"); }
        };
        // The listener list is static, so the listener is removed again below to keep it from
        // hearing later tests.
        Internet.addListener(listener);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The broadcast goes out after the active network is cleared, so the receiver reports the
        // loss to the listeners.
        new Internet().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Internet.removeListener(listener);
        // First comes the Wi-Fi state that was in force when the listener was added, then the loss
        // reported by the broadcast.
        assertEquals(Arrays.asList("available", "unavailable"), states);
        assertFalse(Internet.isConnected(app));

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // An absent SIM makes telephony count as disabled, and a ready SIM makes it count as
        // enabled.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(PhoneHelper.isTelephonyEnabled(app));
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(PhoneHelper.isTelephonyEnabled(app));
    }

    @Test
    public void missingPermissionsAreRequestedOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it has an activity when permissions are
        // requested through it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        // With the permission not granted the method returns false and requests it with code 7.
        // The permission is passed twice but requested once, as the next assertion shows.
        assertFalse(PermissionHelper.getInstance().askAndRequestPermission(fragment, 7,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once granted, the same call returns true.
        assertTrue(PermissionHelper.getInstance().askAndRequestPermission(fragment, 7, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void tempImagesAndTheirPaths() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file exists at once, is named after the prefix with a .jpg ending, and lies in a
        // folder named after the DCIM directory.
        File image = ImageHelper.createTempImage("foto");
        assertTrue(image.exists() && image.getName().startsWith("foto_") && image.getName().endsWith(".jpg"));
        assertEquals(Environment.DIRECTORY_DCIM, image.getParentFile().getName());
        // A file URI resolves back to the file's own path.
        assertEquals(image.getPath(), ImageHelper.getRealImagePathFromURI(app, Uri.fromFile(image)));
        assertEquals(app.getCacheDir(), ImageHelper.getTempDir(app));

        // With storage removed no temporary image can be made, so null comes back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(ImageHelper.createTempImage("foto"));
    }

    @Test
    public void cropShowsTheChosenPartOnTheFirstLayout() {
        CropImageView view = new CropImageView(app);
        // The offset is set before the bitmap and the layout, so it is already in force when the
        // first layout computes the matrix.
        view.setOffset(0.5f, 0f);
        // The 200×100 bitmap in a 100×100 view fills the height at scale 1 and leaves 100 px of
        // width; an offset of 0.5 shifts it by 0.5 × 100, giving the -50 translation.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 100, 100);

        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0.001f);
        assertEquals(-50f, values[Matrix.MTRANS_X], 0.001f);
    }

    @Test
    public void indicatorOptionsShowTheSelectedImageWhenSelected() {
        Map<String, Object> options = DummyIndicatorFactory.createIndicatorOptions(app, "Wetter",
                android.R.drawable.star_on, android.R.drawable.star_off);
        // The options map holds a StateListDrawable built from the two resources, plus the content
        // description.
        StateListDrawable drawable = (StateListDrawable) options.get(DummyIndicatorFactory.INDICATOR_OPTION_DRAWABLE);
        assertEquals("Wetter", options.get(DummyIndicatorFactory.INDICATOR_OPTION_CONTENT_DESCRIPTION));
        drawable.setState(new int[]{android.R.attr.state_selected});
        Drawable selected = drawable.getCurrent();
        drawable.setState(new int[]{});
        // The selected state and the empty state resolve to different drawables.
        assertNotSame(selected, drawable.getCurrent());
        assertNull(new DummyIndicatorFactory(app).getIndicatorView(options));
    }

    @Test
    public void resourcesAreFoundByName() {
        // A mixed-case name finds the lower-case drawable resource.
        assertEquals(com.pelrivo.library.R.drawable.tab_news, ResourceIdentifier.getDrawableResourceId(app, "Tab_News"));
        // An unknown name gives 0, not an exception.
        assertEquals(0, ResourceIdentifier.getDrawableForWeatherIconSmallNight(app, "unbekannt"));
    }

    @Test
    public void swipesAreTakenFromFlings() {
        final List<String> swipes = new ArrayList<>();
        // Only right and top are overridden, so only those two directions can add an entry.
        OnSwipeTouchListener listener = new OnSwipeTouchListener() {
            @Override
            public boolean onSwipeRight() {
                swipes.add("right");
                return true;
            }

            @Override
            public boolean onSwipeTop() {
                swipes.add("top");
                return true;
            }
        };
        // 300 px to the right with 10 px of drift counts as a right swipe.
        fling(listener, 0, 300, 0, 10);
        // y falls from 300 to 0, which moves up the screen, so this counts as a top swipe.
        fling(listener, 0, 10, 300, 0);
        // A 50 px move to the right adds nothing, even though right swipes are recorded, so this
        // gesture is not taken as a swipe.
        fling(listener, 0, 50, 0, 0);
        assertEquals(Arrays.asList("right", "top"), swipes);
    }

    private void fling(OnSwipeTouchListener listener, float x0, float x1, float y0, float y1) {
        // Builds one gesture: a down, four evenly spaced moves 10 ms apart, and an up at 40 ms,
        // all passed straight to onTouch with no view.
        long t = SystemClock.uptimeMillis();
        listener.onTouch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            listener.onTouch(null, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
        }
        listener.onTouch(null, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void locationSearchWaitsForThreeLettersAndAPause() throws Exception {
        // Robolectric's Geocoder answers the synchronous search only after the service's 60-s timeout,
        // so the search that starts is read from the helper's log.
        EditText input = new EditText(app);
        LocationSearchHelper helper = new LocationSearchHelper(app, input);
        final int[] cleared = {0};
        helper.setLocationResultListener(new LocationResultListener() {
            @Override
            public void onSearchResult(List<Address> addresses, String search) {
            }

            @Override
            public void onInputCleared() {
                cleared[0]++;
            }
        });

        // Two letters are too few to search, so the listener is told the input was cleared, once.
        input.setText("Ma");
        assertEquals(1, cleared[0]);
        // "Mai" is replaced 100 looper ms later by "Mainz", so its pending search must never
        // start.
        input.setText("Mai");
        idle(100);
        input.setText("Mainz");
        // Both real time and the looper clock are advanced, so the debounce for "Mainz" runs out
        // whichever clock it waits on.
        Thread.sleep(350);
        idle(600);
        List<String> searches = new ArrayList<>();
        // Polls the helper's log for up to 50 × 100 ms, stopping as soon as a search line appears.
        for (int i = 0; i < 50 && searches.isEmpty(); i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LocationSearchHelper.TAG)) {
                if (item.msg.startsWith("Searching for")) searches.add(item.msg);
            }
        }
        // Exactly one search started, and it was for the final text.
        assertEquals(Arrays.asList("Searching for :: Mainz"), searches);
        helper.cleanUp();
    }
}
