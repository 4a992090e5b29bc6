/*
 * Plays streams through ExoPlayerService from a local HTTP server. The server answers ".wav" paths
 * with a generated second of silence and any other path with 404. A Robolectric-built service is
 * registered so that binding to it, as the app's Player does, returns its binder. A Recorder
 * listener logs each player event in order. Each test opens FullscreenVideoPlayerActivity with a
 * stream URL and advances both real time and the looper until the stream completes or fails.
 */
package com.pelrivo.media.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.FullscreenVideoPlayerActivity;
import com.pelrivo.library.widget.player.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerServiceTest {

    private HttpServer server;
    private String streamUrl;
    private ExoPlayerService service;
    private final List<String> events = new ArrayList<>();
    private Notification notificationAtEnd;

    @Before
    public void setUp() throws Exception {
        // A stream server with one second of silence as a WAV file and no other streams.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith(".wav")) {
                byte[] wav = wav(1);
                exchange.getResponseHeaders().add("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, wav.length);
                exchange.getResponseBody().write(wav);
            } else {
                // A length of -1 sends a 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        // This .mp4 path gets the 404, so it can only fail to load.
        streamUrl = "http://localhost:" + server.getAddress().getPort() + "/tv/bw.mp4";

        // The system's part: a bind to ExoPlayerService connects to the running service.
        Application app = RuntimeEnvironment.getApplication();
        // A bind to this component name returns the binder of this one running service instead of
        // starting a new one.
        service = Robolectric.setupService(ExoPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExoPlayerService.class), service.onBind(null));
        service.addPlayerListener(new Recorder());
    }

    @After
    public void tearDown() {
        // The app's Player unbinds before the service is destroyed, and only then does the server
        // stop.
        Player.getInstance().unBindService();
        service.onDestroy();
        server.stop(0);
    }

    /** Full-screen TV hands its stream to the service, which shows it in the screen's player and reports a failed load. */
    @Test
    public void fullscreenVideoPlaysThroughTheServiceAndReportsAFailedStream() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoPlayerActivity.class)
                .putExtra("streamURL", streamUrl).putExtra("title", "Sender 1").putExtra("trackingChapter", "preview");
        FullscreenVideoPlayerActivity activity = Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, intent).setup().get();
        // Idling runs the bind and the stream hand-off that the activity's start posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();

        PlayerView playerView = activity.findViewById(R.id.fullscreen_player_view);
        // The service now has the stream, and the screen's PlayerView is wired to a player.
        assertNotNull(service.getCurrentStream());
        assertNotNull(playerView.getPlayer());
        assertEquals("Sender 1", activity.getSupportActionBar().getTitle());

        for (int i = 0; i < 200 && !events.contains("error"); i++) {
            // Real time for the loads, the player's clock for its playback thread.
            Thread.sleep(50);
            // Up to 200 rounds of 50 ms, about 10 s, stopping once an error is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The 404 ends with an error as the last event, and the buffering indicator is hidden
        // afterwards.
        assertEquals("error", events.get(events.size() - 1));
        assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_player_buffering_circle).getVisibility());
        assertEquals(false, service.isPlaying());
    }

    /** A stream that plays shows the player's notification while it plays; at its end that goes and the screen closes. */
    @Test
    public void streamPlaysWithTheNotificationUntilItsEnd() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoPlayerActivity.class)
                .putExtra("streamURL", streamUrl.replace("bw.mp4", "news.wav")).putExtra("title", "Nachrichten").putExtra("trackingChapter", "preview");
        FullscreenVideoPlayerActivity activity = Robolectric.buildActivity(FullscreenVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops at either completion or error, so a failed load ends the wait instead of using up
        // all 200 rounds.
        for (int i = 0; i < 200 && !events.contains("complete") && !events.contains("error"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        // Playback started before it completed, with both events present.
        assertTrue(events.indexOf("start") >= 0 && events.indexOf("start") < events.indexOf("complete"));
        // The notification was captured in onStreamComplete, because by now notification 1 has
        // been removed, as the next assertion shows.
        assertEquals("Nachrichten", shadowOf(notificationAtEnd).getContentTitle());
        assertEquals("Stop", notificationAtEnd.actions[0].title);
        assertNull(shadowOf(notifications()).getNotification(1));
        // At the end of the stream the full-screen activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    private static byte[] wav(int seconds) {
        // 8000 samples/s, mono, 16 bit gives 16000 data bytes per second. The 44-byte header holds
        // a RIFF size of 36 + data, a 16-byte PCM fmt chunk (format 1, 1 channel, byte rate 16000,
        // block align 2) and the data size.
        int rate = 8000;
        int data = rate * 2 * seconds;
        // WAV fields are little-endian. A freshly allocated buffer is all zeros, so the sample
        // data is silence.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return b.array();
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /** Registered first, it hears each event before the app's Player does. */
    private class Recorder implements ExoPlayerService.PlayerListener {
        /**
         * Each callback adds one label, so the tests can check both which events happened and
         * their order.
         */
        @Override public void onStreamBuffering() { events.add("buffering"); }
        @Override public void onStreamComplete() {
            events.add("complete");
            // Takes notification 1 while the listener runs, before the stream's end removes it.
            notificationAtEnd = shadowOf(notifications()).getNotification(1);
        }
        @Override public void onStreamError(Exception e) { events.add("error"); }
        @Override public void onStreamPause() { events.add("pause"); }
        @Override public void onStreamStart() { events.add("start"); }
        @Override public void onStreamStop() { events.add("stop"); }
    }
}
