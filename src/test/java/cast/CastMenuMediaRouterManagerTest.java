/*
 * Runs the cast menu against a MediaRouter fed by a ReceiverRouteProvider that publishes two
 * devices, with ShadowCastContext supplying the session manager and cast options. The PageView
 * records every playlist event the page gets. Tests send page events through onPageEvent and let
 * the main looper run for a given time. They then read the newest event of a type or the messages
 * the current ReceiverSession sent, and push receiver messages in with session.receive.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.framework.CastOptions;

import castreceiver.ReceiverDevices;
import castreceiver.ReceiverRouteProvider;
import castreceiver.ReceiverSession;
import castreceiver.ReceiverSessionManager;
import de.briritra.elderio.lib.EldeRioEventBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import player.model.JsonHolder;
import player.model.MediaCollection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Instrumenting CastContext lets the shadow replace it although it is not an Android SDK class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCastContext.class, instrumentedPackages = "com.google.android.gms.cast.framework.CastContext")
public class CastMenuMediaRouterManagerTest {
    /**
     * Keeps each event's JSON before the normal send.
     */
    static final class PageView extends CastCaptionPlayerTest.TestView {
        final List<String> pageEvents = new ArrayList<>();

        PageView(Context context) {
            super(context);
        }

        @Override
        public void sendPlaylistEvent(EldeRioEventBase event) {
            pageEvents.add(event.toJson());
            super.sendPlaylistEvent(event);
        }

        /**
         * Scans from the newest event and matches by substring, so any event whose JSON contains
         * the text counts; returns null when none does.
         */
        String last(String type) {
            for (int i = pageEvents.size() - 1; i >= 0; i--) {
                if (pageEvents.get(i).contains(type)) {
                    return pageEvents.get(i);
                }
            }
            return null;
        }
    }

    private ReceiverSessionManager sessions;
    private PageView view;

    private static void idle(int millis) {
        // Advances the looper clock by the given time and runs all tasks due by then, so delayed
        // discovery and session work can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        CastOptions options = new CastOptionsProvider().getCastOptions(context);
        sessions = new ReceiverSessionManager(context);
        // The shadow hands out these statics, so they are set before anything asks for a
        // CastContext.
        ShadowCastContext.sessions = sessions;
        ShadowCastContext.options = options;
        ReceiverRouteProvider provider = new ReceiverRouteProvider(context, options, sessions);
        // the app-wide router outlives a test, while Robolectric resets the platform's
        org.robolectric.util.ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
        // Routes reach the router only through this provider; the two devices published next
        // become the cast targets.
        MediaRouter.getInstance(context).addProvider(provider);
        provider.publish(ReceiverDevices.device("living-room", "Living Room", true));
        provider.publish(ReceiverDevices.device("kitchen", "Kitchen", false));
        view = new PageView(context);
        // Gives the router time to see the published routes before a test starts.
        idle(100);
    }

    @After
    public void tearDown() {
        // gives up the cast focus for the next test
        view.destroy2();
    }

    /**
     * Tests derive variants with replace, which changes every occurrence: replacing receiver with
     * local gives id local-mc, URL local.mp4 and title On the local.
     */
    private static final String RECEIVER_MC = "{\"id\":\"receiver-mc\",\"streams\":[{\"kind\":\"main\",\"media\":"
            + "[{\"url\":\"http://localhost/receiver.mp4\",\"mimeType\":\"video/mp4\",\"audios\":[{\"kind\":\"standard\",\"languageCode\":\"de\"}]}]}],\"meta\":{\"title\":\"On the receiver\",\"images\":[{\"kind\":\"preview\",\"url\":\"http://localhost/image.jpg\"}]}}";

    @Test
    public void receiverMessagesReachTheSender() throws Exception {
        view.setMediaCollection(JsonHolder.getJson().decodeFromString(MediaCollection.Companion.serializer(),
                RECEIVER_MC.replace("receiver", "local")));
        assertTrue(view.onPageEvent("CastMenu.requestActiveDiscovery", ""));
        view.onPageEvent("Player.SETUP_VIEW", "");
        idle(1000);
        // Index 0 is the kitchen, since audio targets come first.
        JSONObject kitchen = new JSONObject(view.last("CastMenu.setCastTargets")).getJSONArray("targets").getJSONObject(0);
        view.onPageEvent("CastMenu.selectCastTarget", "{\"type\":\"CastMenu.selectCastTarget\",\"target\":" + kitchen + "}");
        idle(500);
        // Cast to ReceiverSession to read the messages the sender sent.
        ReceiverSession session = (ReceiverSession) sessions.getCurrentCastSession();
        // handshake: the receiver had no media collection, so the sender's goes to it
        assertTrue(session.getSentMessages().toString(), session.getSentMessages().stream().anyMatch(
                m -> m.contains("media-collection {\"type\":\"setMediaCollection\"") && m.contains("\"id\":\"local-mc\"")));

        // the receiver's media collection replaces the local one
        session.receive(CastMessageChannels.MC_NAMESPACE, "{\"type\":\"setMediaCollection\",\"mc\":" + RECEIVER_MC + "}");
        assertEquals("receiver-mc", view.getMc().getId());
        // a new local media collection goes to the receiver
        view.setMediaCollection(JsonHolder.getJson().decodeFromString(MediaCollection.Companion.serializer(),
                RECEIVER_MC.replace("receiver", "pushed")));
        // The newest sent message must be the push of pushed-mc.
        String pushed = session.getSentMessages().get(session.getSentMessages().size() - 1);
        assertTrue(pushed, pushed.contains("setMediaCollection") && pushed.contains("\"id\":\"pushed-mc\""));

        // a receiver error reaches the page through the cast player
        view.createMediaElement("CCPlayer");
        // The cast player has to exist before the receiver's ERROR can reach the page.
        idle(100);
        assertFalse(view.isShowingError());
        session.receive(CastMessageChannels.CC_EVENT_NAMESPACE, "{\"type\":\"ERROR\",\"reason\":\"LOAD_FAILED\"}");
        assertTrue(view.isShowingError());
    }

    @Test
    public void castMenuListsSelectsAndStops() throws Exception {
        // the routes known when the view starts reach the page before it asks
        idle(1000);
        // String.valueOf turns a missing event into the text null, so the assertion fails with the
        // event list instead of throwing.
        assertTrue(view.pageEvents.toString(), String.valueOf(view.last("CastMenu.setCastTargets")).contains("\"label\":\"Kitchen\""));
        // The manager consumes this request and returns true.
        assertTrue(view.onPageEvent("CastMenu.requestPassiveDiscovery", ""));
        // the page's view is set up: the manager hands it the targets again, without consuming the event
        assertFalse(view.onPageEvent("Player.SETUP_VIEW", ""));
        idle(1000);
        String targets = view.last("CastMenu.setCastTargets");
        // audio targets first
        assertTrue(targets, targets.indexOf("\"label\":\"Kitchen\"") < targets.indexOf("\"label\":\"Living Room\""));
        assertTrue(targets, targets.contains("\"type\":\"video\""));

        // Index 1 is the living room, after the kitchen.
        JSONObject livingRoom = new JSONObject(targets).getJSONArray("targets").getJSONObject(1);
        assertEquals("Chromecast Living Room", livingRoom.getString("modelName"));
        assertTrue(view.onPageEvent("CastMenu.selectCastTarget",
                "{\"type\":\"CastMenu.selectCastTarget\",\"target\":" + livingRoom + "}"));
        idle(500);
        ReceiverSession session = (ReceiverSession) sessions.getCurrentCastSession();
        // The device id shows which receiver got the session.
        assertEquals("living-room", session.getCastDevice().getDeviceId());
        String active = view.last("CastMenu.setActiveConnection");
        assertTrue(active, active.contains("\"active\":\"chromecast\"") && active.contains("\"label\":\"Living Room\""));

        view.createMediaElement("CCPlayer");
        idle(100);
        // An internal Kotlin member, reached from Java under its module-suffixed name.
        CastCaptionPlayer player = (CastCaptionPlayer) view.getCurrentMediaElement$lib_release();
        player.setMediaItem("http://localhost/video.mp4", "video/mp4", "Title", 0, false, null);
        idle(100);
        // The item set on the player starts playback on the living room receiver.
        assertTrue(session.getReceiver().isPlaying());

        // a second target while casting: the first session ends, the new one connects
        JSONObject kitchen = new JSONObject(targets).getJSONArray("targets").getJSONObject(0);
        view.onPageEvent("CastMenu.selectCastTarget", "{\"type\":\"CastMenu.selectCastTarget\",\"target\":" + kitchen + "}");
        idle(500);
        assertTrue(view.last("CastMenu.setActiveConnection").contains("\"label\":\"Kitchen\""));
        // that session ends on the receiver's side: casting stops, the kitchen is not connected again
        sessions.endCurrentSession(false);
        idle(500);
        assertTrue(view.last("CastMenu.setActiveConnection").contains("\"active\":\"none\""));
        // No new session is started for the kitchen after the receiver ended it.
        assertEquals(null, sessions.getCurrentCastSession());
        // Selecting a target again after that still connects.
        view.onPageEvent("CastMenu.selectCastTarget", "{\"type\":\"CastMenu.selectCastTarget\",\"target\":" + livingRoom + "}");
        idle(500);
        session = (ReceiverSession) sessions.getCurrentCastSession();
        assertEquals("living-room", session.getCastDevice().getDeviceId());

        assertTrue(view.onPageEvent("CastMenu.stopCasting", ""));
        idle(500);
        assertTrue(view.last("CastMenu.setActiveConnection").contains("\"active\":\"none\""));
        // Stopping casting ends the session and stops playback on the receiver.
        assertFalse(session.getReceiver().isPlaying());
        assertEquals(null, sessions.getCurrentCastSession());
    }
}
