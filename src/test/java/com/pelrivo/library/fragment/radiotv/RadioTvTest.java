/*
 * Drives the app's Radio/TV tab end to end under Robolectric, against one local NewsBackend
 * started for the whole class. The backend's radio show began half an hour before the run and ends
 * half an hour after it. Each test starts the app from its launcher intent through startRadioTv,
 * which also creates the player service and binds it. The tests then read the list rows, the live
 * row's background drawable and notification 1. A Recorder on the service logs every stream event
 * into events and, at a start, captures the live row and notification for playLive. Because the
 * backend is shared, tests that change its programme, stream URL or the backend.url property put
 * them back in finally blocks.
 */
package com.pelrivo.library.fragment.radiotv;

import static com.pelrivo.library.fragment.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.FullscreenVideoPlayerActivity;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.news.AllStorysFragment;
import com.pelrivo.library.widget.player.Player;
import com.pelrivo.media.library.service.ExoPlayerService;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import newsbackend.NewsBackend;
import tracking.iol.session.Event;
import tracking.iol.session.PlayerEvent;
import tracking.iol.session.TrackerManager;
import tracking.iol.session.TrackerType;

/**
 * The Radio/TV tab from the app's launcher with the news backend stand-in: its programme (a radio
 * show on air, the last TV broadcasts of BW and RP) and its live stream, a WAV file with a tone.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTvTest {

    private static NewsBackend backend;
    /**
     * Epoch seconds, set 1800 before class setup; the show "Am Morgen" runs from showStart to
     * showStart + 3600, and showStart + 1740 is one minute before setup.
     */
    private static long showStart;
    private ActivityController<? extends Activity> app;
    private MainActivity activity;
    private ExoPlayerService service;
    /**
     * Names of the service's events in order of arrival, such as "start", "stop" and "error",
     * appended by Recorder and read by waitFor conditions and assertions.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Resource id of the live row's background captured at the last stream start; playLive resets
     * it to 0, which no resource id takes, so it can wait for a fresh capture.
     */
    private int liveStateAtStart;
    /**
     * Notification 1 as it stood at that same start, or null if none was posted.
     */
    private Notification notificationAtStart;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 is passed, and the address in use is read back through getUrl.
        backend = new NewsBackend(0);
        backend.seed();
        // Now minus 1800 seconds; for example, a run at 10:30 gives a show from 10:00 to 11:00.
        showStart = System.currentTimeMillis() / 1000L - 1800;
        backend.radioTv.setRadio("Am Morgen", showStart, showStart + 3600);
        backend.start();
        // The app's fetches are aimed at this backend through the backend.url property, which some
        // tests point elsewhere for a while and then restore.
        System.setProperty("backend.url", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** In the background the app stops its updates; the player, its service and the database outlive the test. */
    @After
    public void stopApp() {
        app.pause();
        // The service built by setupService is not destroyed by Robolectric, so it is destroyed
        // here by hand, after the player has given up its binding.
        Player.getInstance().unBindService();
        service.onDestroy();
        // Dropping the app's database keeps data written in one test out of the next.
        app.get().deleteDatabase("swraktuell");
    }

    /** Starts the app from its launcher, opens the Radio/TV tab and waits for the live row. */
    private MainActivity startRadioTv() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the system's part: a bind to ExoPlayerService connects to the running service
        service = Robolectric.setupService(ExoPlayerService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ExoPlayerService.class), service.onBind(null));
        service.addPlayerListener(new Recorder());
        // a new process: no tab fragment is left from an app started before
        for (Class<?> tab : new Class<?>[] {AllStorysFragment.class, RadioTvFragment.class}) {
            java.lang.reflect.Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class comes from the launcher intent, so the test follows the manifest; the
        // cast below fails if that activity is not a MainActivity.
        app = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        activity = (MainActivity) app.get();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // Tab index 2 is the Radio/TV tab.
        tabs.getTabAt(2).select();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);
        // Row 1 holding the live item shows the programme fetch has landed; until then the list
        // lacks that row.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getAdapter().getItemViewType(1) == RadioTvItem.TYPE_RADIO_LIVE_ITEM);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds; each sleeps 30 ms of real time for work on other threads and advances
        // the main looper's clock by 30 ms, about 9 s in all before the final check fails with
        // "timed out".
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Each row's texts, e.g. "Livestream|Radio". */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Header rows give their two titles and the live row its top and bottom text; any other
        // row is read as a TV row, giving its region and broadcast title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            int type = list.getAdapter().getItemViewType(i);
            rows.add(type == RadioTvItem.TYPE_CATEGORY_HEADER ? text(row, R.id.headerTitleA) + "|" + text(row, R.id.headerTitleB)
                    : type == RadioTvItem.TYPE_RADIO_LIVE_ITEM ? text(row, R.id.topText) + "|" + text(row, R.id.botText)
                    : text(row, R.id.news_region) + "|" + text(row, R.id.broadcastDetails));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int image(View view, int id) {
        // Robolectric's shadow records which drawable resource the image came from, so the
        // comparison is by resource id, not by pixels.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The live row's background: rtv_player_empty (idle), _loading or _playing. */
    private static int liveState(MainActivity activity) {
        // Row 1 is the position startRadioTv waits for as the live row.
        return image(row(activity.findViewById(R.id.radio_recycler), 1), R.id.icon_bg);
    }

    private static void tapLiveRow(MainActivity activity) {
        // The click goes to the row's list_item view; idling then runs what the click posted to
        // the main looper.
        row(activity.findViewById(R.id.radio_recycler), 1).findViewById(R.id.list_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the live row and waits for the stream's start. The live stream plays at once here, so
     * what the start showed is kept: the row's state and the notification.
     */
    private void playLive() throws InterruptedException {
        // Reset so the wait below ends only when Recorder's capture for this start has run, not on
        // a value left from an earlier playLive.
        liveStateAtStart = 0;
        tapLiveRow(activity);
        waitFor(() -> liveStateAtStart != 0);
    }

    private static Notification notification() {
        // getNotification(1) on the NotificationManager shadow returns the notification posted
        // with id 1, or null once it is cancelled.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(1);
    }

    private static String time(long seconds) {
        // Formats epoch seconds in the JVM's default zone; for a run started at 10:30, row 1 reads
        // "10:00 Uhr - 11:00 Uhr".
        return new SimpleDateFormat("HH:mm", Locale.GERMANY).format(new Date(seconds * 1000)) + " Uhr";
    }

    @Test
    public void tabShowsTheLiveShowAndTheLastTvBroadcasts() throws Exception {
        // the next show of the day's schedule is not on air yet
        backend.radioTv.setRadio("Am Mittag", showStart + 3600, showStart + 7200);
        MainActivity activity = startRadioTv();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);

        // Five rows: the radio header, the live row with the show's span and title, the TV header,
        // and one row per region.
        assertEquals(List.of("Livestream|Radio", time(showStart) + " - " + time(showStart + 3600) + "|Am Morgen",
                "Letzte Sendung|Fernsehen", "Baden-Württemberg|Example News BW vom Abend",
                "Rheinland-Pfalz|Example News RP vom Abend"), rows(list));
        assertEquals(R.drawable.rtv_player_empty, liveState(activity));
        // Each TV row gets its own region's icon.
        assertEquals(R.drawable.rtv_video_bw, image(row(list, 3), R.id.tv_icon));
        assertEquals(R.drawable.rtv_video_rp, image(row(list, 4), R.id.tv_icon));
    }

    @Test
    public void programmeIsFetchedAgainEveryMinute() throws Exception {
        MainActivity activity = startRadioTv();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);
        // on air since a minute before the tests began, in place of "Am Morgen"
        backend.radioTv.setRadio("Zur Mittagszeit", showStart + 1740, 0);
        try {
            // 55 s of looper time falls short of the minute, so no refetch has run; the real 300
            // ms sleep gives any fetch started off the main thread time to land before the old
            // title is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Am Morgen", rows(list).get(1).split("\\|")[1]);

            // The remaining 5 s make up the 60 s since the last fetch, which brings the refetch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> rows(list).get(1).equals(time(showStart + 1740) + " - |Zur Mittagszeit"));
        } finally {
            backend.radioTv.setRadio("Am Morgen", showStart, showStart + 3600);
        }
    }

    @Test
    public void aFailedOrEmptyFetchIsTriedAgainAfterFiveSeconds() throws Exception {
        MainActivity activity = startRadioTv();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);
        int closedPort;
        // The socket is closed when the try ends, leaving a local port that nothing listens on, so
        // a fetch there cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            // Status 200 with length -1 sends no body, so the fetch succeeds with empty content.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            // The first call covers a failed fetch and the second an empty one; each uses its own
            // title, so the second cannot pass on the first's row.
            fetchesAgainAfterFiveSeconds(list, "http://localhost:" + closedPort, "Zur Mittagszeit");
            fetchesAgainAfterFiveSeconds(list, "http://localhost:" + empty.getAddress().getPort(), "Zum Nachmittag");
        } finally {
            empty.stop(0);
            // Restores the shared backend address and show for later tests even when an assertion
            // failed.
            System.setProperty("backend.url", backend.getUrl());
            backend.radioTv.setRadio("Am Morgen", showStart, showStart + 3600);
        }
    }

    /** The next regular fetch goes to downUrl; the retry five seconds later gets the new show. */
    private void fetchesAgainAfterFiveSeconds(RecyclerView list, String downUrl, String title) throws Exception {
        // The title is new to the app, so seeing it on row 1 proves a fetch from the working
        // backend after the bad one.
        backend.radioTv.setRadio(title, showStart + 1740, 0);
        System.setProperty("backend.url", downUrl);
        // Reaches the next regular fetch, which goes to downUrl; the sleep lets it fail or come
        // back empty before the property is pointed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("backend.url", backend.getUrl());

        // Only 5 s more, well short of the next 60 s cycle, so a row with the new title can come
        // only from the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> rows(list).get(1).endsWith("|" + title));
    }

    @Test
    public void liveRowPlaysTheStreamAndStopsOnTapOrTheNotificationsStop() throws Exception {
        MainActivity activity = startRadioTv();

        playLive();
        assertEquals(R.drawable.rtv_player_playing, liveStateAtStart);
        assertEquals("Example News", shadowOf(notificationAtStart).getContentTitle());

        // A second tap on the playing row stops the stream: the row goes idle, the service has no
        // current stream and notification 1 is gone.
        tapLiveRow(activity);
        assertEquals(R.drawable.rtv_player_empty, liveState(activity));
        assertNull(service.getCurrentStream());
        assertNull(notification());

        playLive();
        // Sends the notification's first action, which the checks below expect to end playback
        // just as the tap did.
        notificationAtStart.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.rtv_player_empty, liveState(activity));
        assertNull(service.getCurrentStream());
        assertNull(notification());
    }

    @Test
    public void liveRowFollowsTheStreamWhenThePlayerWasBoundBefore() throws Exception {
        MainActivity activity = startRadioTv();
        // as after an article's audio
        Player.getInstance().bindService(activity);
        shadowOf(Looper.getMainLooper()).idle();

        playLive();
        assertEquals(R.drawable.rtv_player_playing, liveStateAtStart);
    }

    @Test
    public void liveRowFollowsTheStreamAfterAnotherTab() throws Exception {
        MainActivity activity = startRadioTv();
        playLive();
        // After switching to tab 0 and back, the live row is awaited again as in startRadioTv and
        // must still reflect the running stream.
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getAdapter().getItemViewType(1) == RadioTvItem.TYPE_RADIO_LIVE_ITEM);
        assertNotEquals(R.drawable.rtv_player_empty, liveState(activity));

        // A tap from that state stops the stream.
        tapLiveRow(activity);
        assertEquals(R.drawable.rtv_player_empty, liveState(activity));
    }

    @Test
    public void articleAudioAfterTheRadioTellsTheArticle() throws Exception {
        MainActivity activity = startRadioTv();
        playLive();
        // Events of the article's own listener, kept apart from Recorder's list.
        List<String> heard = new ArrayList<>();
        ExoPlayerService.StreamListener article = new ExoPlayerService.StreamListener() {
            @Override public void onStreamBuffering() { }
            @Override public void onStreamComplete() { }
            @Override public void onStreamError(Exception e) { heard.add("error"); }
            @Override public void onStreamPause() { }
            @Override public void onStreamStart() { heard.add("start"); }
            @Override public void onStreamStop() { }
        };
        // The audio URL is the backend's BW TV stream; "Audio" is the title passed in, which the
        // tracker must report.
        activity.startAudioOrVideoFromArticle(backend.getUrl() + "/tv/bw", "Audio", 0, false, null, null,
                Player.STREAM_TYPE_AUDIO_NEWS, article);
        waitFor(() -> heard.contains("start"));
        List<Event> tracked = TrackerManager.getTracker(TrackerType.SZM).getEvents();
        // Takes the last Play event of the SZM tracker by reducing to the final element; get()
        // fails the test if no such event was tracked.
        assertEquals("Audio", tracked.stream().filter(e -> e.getType() == PlayerEvent.EventType.Play).reduce((a, b) -> b).get().getComment());
    }

    @Test
    public void tvRowOpensTheFullScreenPlayerWhichPlaysAndFinishesOnBack() throws Exception {
        MainActivity activity = startRadioTv();
        RecyclerView list = activity.findViewById(R.id.radio_recycler);

        row(list, 3).findViewById(R.id.list_item).performClick();
        // Robolectric does not start the activity itself, so the intent is read from the shadow
        // and the player activity is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.getUrl() + "/tv/bw", intent.getStringExtra("streamURL"));
        FullscreenVideoPlayerActivity tv = Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, intent).setup().get();
        // The service's "start" shows the full-screen player began the BW stream.
        waitFor(() -> events.contains("start"));
        assertEquals(activity.getString(R.string.player_notification_title_video), tv.getSupportActionBar().getTitle());

        tv.onBackPressed();
        assertTrue(tv.isFinishing());
        // Back stops the stream: the last service event is "stop" and no stream is current.
        assertEquals("stop", events.get(events.size() - 1));
        assertNull(service.getCurrentStream());
    }

    @Test
    public void unreachableStreamShowsIdleAgainAndLeavesNoNotification() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the app's config entry for the live stream at the closed port before the app
        // starts and loads its config.
        backend.put("config", "", "streamurl", NewsBackend.fields("k1", "streamurl", "k2", "http://localhost:" + closedPort + "/stream"));
        try {
            MainActivity activity = startRadioTv();
            tapLiveRow(activity);
            // the system starts the service that the player started in the foreground
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(started);
            // Robolectric runs no started service on its own, so the intent is handed to
            // onStartCommand by hand; the stream then fails and Recorder logs "error".
            service.onStartCommand(started, 0, 1);
            waitFor(() -> events.contains("error"));

            // After the error the row is idle again and notification 1 has been removed.
            assertEquals(R.drawable.rtv_player_empty, liveState(activity));
            assertNull(notification());
        } finally {
            backend.put("config", "", "streamurl", NewsBackend.fields("k1", "streamurl", "k2", backend.getUrl() + "/stream"));
        }
    }

    @Test
    public void aRefreshWhileTheRadioPlaysKeepsTheRowPlaying() throws Exception {
        MainActivity activity = startRadioTv();
        playLive();
        backend.radioTv.setRadio("Zur Mittagszeit", showStart + 1740, 0);
        try {
            // One minute brings the periodic refetch while the stream plays; the title change
            // proves the list was refreshed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            waitFor(() -> rows(activity.findViewById(R.id.radio_recycler)).get(1).endsWith("|Zur Mittagszeit"));
            // playing, or loading more of the stream
            assertNotEquals(R.drawable.rtv_player_empty, liveState(activity));
        } finally {
            backend.radioTv.setRadio("Am Morgen", showStart, showStart + 3600);
        }
    }

    @Test
    public void tvRowsOnlyForRegionsWithABroadcast() throws Exception {
        // With a null title and URL for RP, the list should drop that region's row.
        backend.radioTv.setTv("rp", null, null);
        try {
            MainActivity activity = startRadioTv();
            RecyclerView list = activity.findViewById(R.id.radio_recycler);
            // Four rows remain: the radio header, the live row, the TV header and the BW row.
            waitFor(() -> rows(list).size() == 4);
            assertEquals("Baden-Württemberg|Example News BW vom Abend", rows(list).get(3));

            backend.radioTv.setTv("bw", null, null);
            // After the next fetch with no broadcast at all, only the radio header and the live
            // row remain, so the TV header goes too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            waitFor(() -> rows(list).size() == 2);
        } finally {
            backend.radioTv.setTv("bw", "Example News BW vom Abend", backend.getUrl() + "/tv/bw");
            backend.radioTv.setTv("rp", "Example News RP vom Abend", backend.getUrl() + "/tv/rp");
        }
    }

    /** Registered first, it hears each event of the service; at a start it keeps what the screen shows. */
    private class Recorder implements ExoPlayerService.PlayerListener {
        @Override public void onStreamBuffering() { events.add("buffering"); }
        @Override public void onStreamComplete() { events.add("complete"); }
        @Override public void onStreamError(Exception e) { events.add("error"); }
        @Override public void onStreamPause() { events.add("pause"); }
        /**
         * The capture is posted to the main looper, which playLive's waitFor keeps idling, so it
         * runs during that wait.
         */
        @Override public void onStreamStart() {
            events.add("start");
            // after the app's listeners have heard it too
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                liveStateAtStart = liveState(activity);
                notificationAtStart = notification();
            });
        }
        @Override public void onStreamStop() { events.add("stop"); }
    }
}
