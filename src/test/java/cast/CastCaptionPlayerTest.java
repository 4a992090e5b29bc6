/*
 * Drives a CastCaptionPlayer against a ReceiverSession and its ReceiverMediaClient under
 * Robolectric. setUp starts the session through a ReceiverSessionManager and builds the player
 * with a TestView, the test thread and a callback that records events. Each test calls the player,
 * then idles the main looper so posted work and the receiver's status updates run. Only then do
 * the assertions read the receiver's load request and media status, the session volume or the
 * recorded events.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.CastOptions;

import castreceiver.ReceiverDevices;
import castreceiver.ReceiverMediaClient;
import castreceiver.ReceiverSession;
import castreceiver.ReceiverSessionManager;
import de.briritra.elderio.lib.EldeRioEvent;
import de.briritra.elderio.lib.EldeRioView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastCaptionPlayerTest {
    /**
     * A minimal EldeRioView with a bare View as content and no-op player hooks, so only the cast
     * player has effects; the menu test's PageView extends it.
     */
    static class TestView extends EldeRioView<View> {
        TestView(Context context) {
            super(context);
        }

        @Override
        protected View createContentView(Context context) {
            return new View(context);
        }

        @Override
        protected void dispatchPlayerEvent(EldeRioEvent event) {
        }

        @Override
        public void releasePlayer() {
        }

        @Override
        public void stopPlayback() {
        }

        @Override
        public void resetPlaybackLayer() {
        }

        @Override
        public void setIsMuted(boolean value) {
        }
    }

    /**
     * Each event callback adds one string: the name alone when the payload is null, otherwise the
     * name, a space and the payload.
     */
    private final List<String> events = new ArrayList<>();
    private ReceiverSession session;
    private ReceiverMediaClient receiver;
    private CastCaptionPlayer player;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CastOptions options = new CastOptionsProvider().getCastOptions(context);
        ReceiverSessionManager sessions = new ReceiverSessionManager(context);
        session = new ReceiverSession(context, options, ReceiverDevices.device("living-room", "Living Room", true));
        sessions.startSession(session);
        receiver = session.getReceiver();
        // The test thread is handed to the player as its thread; callsOffTheUiThreadWaitForIt
        // makes its calls from a second thread instead.
        player = new CastCaptionPlayer(new TestView(context), Thread.currentThread(), (name, payload) -> {
            events.add(payload == null ? name : name + " " + payload);
            return Unit.INSTANCE;
        }, sessions);
    }

    private void idle() {
        // Runs every task queued on the main looper so far; without it, work the player or
        // receiver posts would not have run when the next assertion reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadAndControlsReachTheReceiver() throws Exception {
        player.prepareMetadata("Title", "Sub", "Studio", "2024-05-01T10:00:00");
        player.addImage(640, "http://localhost/image.jpg");
        player.prepareSubtitle("http://localhost/sub.vtt", "text/vtt", "en", "English", "subtitles");
        // The metadata, image and subtitle prepared above travel in this one load request, and the
        // title passed here wins over the one from prepareMetadata, as the title assertion below
        // checks.
        player.setMediaItem("http://localhost/video.mp4", "video/mp4", "Real title", 12.5, false, null);
        idle();

        MediaQueueItem item = receiver.getLoadRequest().getQueueData().getItems().get(0);
        MediaInfo media = item.getMedia();
        assertEquals("http://localhost/video.mp4", media.getContentUrl());
        assertEquals("video/mp4", media.getContentType());
        assertEquals("Real title", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("http://localhost/image.jpg", media.getMetadata().getImages().get(0).getUrl().toString());
        assertEquals("http://localhost/sub.vtt", media.getMediaTracks().get(0).getContentId());
        assertEquals(12.5, item.getStartTime(), 0.0);
        // The item's start time is in seconds and the queue's in milliseconds, so 12.5 s becomes
        // 12500.
        assertEquals(12500L, receiver.getLoadRequest().getQueueData().getStartTime());
        assertTrue(events.toString(), events.containsAll(Arrays.asList("'loadedmetadata'", "'canplay'", "'play'")));

        receiver.setMediaDuration(90000);
        idle();
        assertEquals(90.0, player.getDuration(), 0.0);

        player.pause();
        idle();
        assertTrue(events.contains("'pause'"));
        assertTrue(!player.isPlaying());
        player.play();
        idle();
        assertTrue(player.isPlaying());

        player.seekTo(30.5);
        idle();
        assertEquals(30.5, player.getCurrentPosition(), 0.0);

        player.setPlaybackSpeed(3f);
        idle();
        // A requested speed of 3 is expected to read back as 2.
        assertEquals(2f, player.getPlaybackSpeed(), 0f);

        player.setVolume(40f);
        // Player volume is on a 0 to 100 scale and the session's on 0 to 1, so 40 becomes 0.4 and
        // reads back as 40.
        assertEquals(0.4, session.getVolume(), 1e-9);
        assertEquals(40f, player.getVolume(), 1e-4f);

        receiver.addStreamTrack(new MediaTrack.Builder(1, MediaTrack.TYPE_AUDIO).setLanguage("de").setName("Deutsch").build());
        receiver.addStreamTrack(new MediaTrack.Builder(2, MediaTrack.TYPE_AUDIO).setLanguage("en").setName("Audiodeskription").build());
        idle();
        // Picks audio track 2 by language and id; the subtitle from prepareSubtitle is track 100,
        // so the sorted active ids are 2 and 100.
        player.selectAudio("en", "2");
        player.selectSubtitle("en", "subtitles");
        idle();
        long[] active = receiver.getMediaStatus().getActiveTrackIds();
        Arrays.sort(active);
        assertEquals("[2, 100]", Arrays.toString(active));
        // Each added audio track makes the player send ccAudio with all tracks, one
        // colon-separated entry each, starting with id, language and name.
        assertTrue(events.toString(), events.contains("'ccAudio' {tracks: ['1:de:Deutsch:false:false:false:0', '2:en:Audiodeskription:true:false:true:0']}"));
        // a quote in a name is escaped, so the page still reads the list
        receiver.addStreamTrack(new MediaTrack.Builder(3, MediaTrack.TYPE_AUDIO).setLanguage("en").setName("Director's cut").build());
        idle();
        // The Java literal holds one backslash before the quote, so the payload carries
        // Director\'s.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.endsWith(", '3:en:Director\\'s cut:false:false:false:0']}")));
        player.clearSubtitle();
        idle();
        assertEquals("[2]", Arrays.toString(receiver.getMediaStatus().getActiveTrackIds()));

        receiver.finishPlayback();
        idle();
        assertTrue(events.contains("'ended'"));
    }

    @Test
    public void callsOffTheUiThreadWaitForIt() throws Exception {
        player.setMediaItem("http://localhost/video.mp4", "video/mp4", "Title", 0, false, null);
        receiver.setMediaDuration(60000);
        idle();
        double[] read = new double[3];
        // Calls from this second thread wait for the main looper, which only the loop below runs;
        // the array carries the results back out.
        Thread caller = new Thread(() -> {
            try {
                player.seekTo(20);
                player.setVolume(60f);
                player.pause();
                read[0] = player.getCurrentPosition();
                read[1] = player.getDuration();
                read[2] = player.isPlaying() ? 1 : 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        caller.start();
        // Idles the looper in 5 ms steps until the caller ends, so each call it waits on can
        // finish.
        while (caller.isAlive()) {
            idle();
            caller.join(5);
        }
        assertEquals("[20.0, 60.0, 0.0]", Arrays.toString(read));
        assertEquals(0.6, session.getVolume(), 1e-9);
    }

    @Test
    public void skippedLoadAndRefusedUri() throws Exception {
        player.setMediaItem("file:///sdcard/video.mp4", "video/mp4", "Title", 0, false, null);
        // A file URI is refused at once, before any idle: only 'error' is recorded and no load
        // request exists.
        assertEquals(Arrays.asList("'error'"), events);
        assertEquals(null, receiver.getLoadRequest());

        // the receiver already plays this media: nothing is sent, the page is told it is ready
        player.setSkipNextLoad(true);
        player.setMediaItem("http://localhost/video.mp4", "video/mp4", "Title", 0, false, null);
        assertEquals(null, receiver.getLoadRequest());
        assertTrue(events.toString(), events.containsAll(Arrays.asList("'loadedmetadata'", "'canplay'")));
        // the page's first seek after the skipped load is dropped, the next one goes through
        player.seekTo(5);
        assertEquals(0, receiver.getApproximateStreamPosition());
        player.setMediaItem("http://localhost/live.m3u8", "application/x-mpegURL", "Live", 0, true, null);
        idle();
        player.seekTo(5);
        receiver.setMediaDuration(600000);
        idle();
        assertEquals(5.0, player.getCurrentPosition(), 0.0);
        // The 600000 ms duration shows up as rel 600.0 in the ccDvr event.
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("'ccDvr' {rel: 600.0, real: ")));
    }
}
