/*
 * Starts the app through MainActivity so that the Application builds the TrackingHelper and opens
 * the IOL session. It then checks what that helper sends to the AT Internet tracker and the IOL
 * session. The at and iol fields are read back after each action. Counts are taken before an
 * action and compared after it, because start-up may already have sent screens or events. With
 * anonymous statistics on, screen views and media starts and stops reach both trackers; with them
 * off, nothing is added.
 */
package com.pelrivo.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.AbstractScreen;
import com.atinternet.tracker.Tracker;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import tracking.iol.session.AppearedEvent;
import tracking.iol.session.Event;
import tracking.iol.session.PlayerEvent;
import tracking.iol.session.Session;
import tracking.iol.session.TrackerManager;
import tracking.iol.session.TrackerType;

@RunWith(RobolectricTestRunner.class)
public class TrackingHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Session iol = TrackerManager.getTracker(TrackerType.SZM);
    private final Tracker at = ATInternet.getInstance().getTracker("defaultTracker", new HashMap<>());

    private ActivityController<MainActivity> main;

    /** In the background the app stops its data updates, which would outlive this test. */
    @After
    public void pauseApp() {
        if (main != null) main.pause();
    }

    private void setStatistics(boolean on) {
        // Writes the anonymous-statistics switch under the same preference key the app reads.
        PreferenceHelper.putBoolean(app, app.getString(R.string.setting_key_anonymousStatistics), on);
    }

    /** The app's start: the Application made the helper and started the IOL session, the main activity is shown. */
    private TrackingHelper startApp() {
        Robolectric.setupContentProvider(PicassoProvider.class); // as the system creates the manifest's providers
        // setup() runs the activity through create, start and resume, which is when the app's
        // start-up tracking happens.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return com.pelrivo.library.Application.getTrackingHelper();
    }

    @Test
    public void screenAndMediaAreTrackedWithStatisticsOn() {
        TrackingHelper helper = startApp();
        assertEquals(Session.RUNNING, iol.getSessionStatus());
        assertEquals("aktuell", iol.getOfferIdentifier());
        // Baseline counts taken after start-up, so the assertions below count only this test's own
        // calls.
        int screens = at.getSentScreens().size(), events = iol.getEvents().size();

        // as a screen does when it is shown (TextFragment), with the main activity as the context
        helper.track("Wetter", "Wetter_Startseite", "Übersichtsseite", "", "", "", "", "");

        List<AbstractScreen> sent = at.getSentScreens();
        assertEquals(screens + 1, sent.size());
        AbstractScreen screen = sent.get(sent.size() - 1);
        // The screen name joins the offer identifier and the first two arguments with "::", so
        // ("Wetter", "Wetter_Startseite") becomes "aktuell::Wetter::Wetter_Startseite".
        assertEquals("aktuell::Wetter::Wetter_Startseite", screen.getName());
        // The third argument ends up as the value of the custom variable at index 2.
        assertEquals("Übersichtsseite", screen.CustomVars().get(2).getValue());
        List<Event> iolEvents = iol.getEvents();
        assertEquals(events + 1, iolEvents.size());
        Event appeared = iolEvents.get(iolEvents.size() - 1);
        // The same track call adds one Appeared event to the IOL session, with a code that starts
        // with "app/".
        assertEquals(AppearedEvent.EventType.Appeared, appeared.getType());
        assertTrue(appeared.getCode().startsWith("app/"));

        helper.startMediaPlayer(false, "Rock & Pop", true, null);
        helper.stopMediaPlayer(false, "Rock & Pop", true);
        List<String> hits = at.getMediaHits();
        // The station name is percent-encoded in the hit, so "&" becomes %26 while the spaces
        // stay; play and stop are the last two hits, in call order.
        assertEquals("play:liveAudio:Rock %26 Pop", hits.get(hits.size() - 2));
        assertEquals("stop:liveAudio:Rock %26 Pop", hits.get(hits.size() - 1));
        iolEvents = iol.getEvents();
        assertEquals(PlayerEvent.EventType.Stop, iolEvents.get(iolEvents.size() - 1).getType());
        // The stop event carries the same comment as the event just before it.
        assertEquals(iolEvents.get(iolEvents.size() - 2).getComment(), iolEvents.get(iolEvents.size() - 1).getComment());
    }

    @Test
    public void nothingIsTrackedWithStatisticsOff() {
        TrackingHelper helper = startApp();
        // as the settings screen's switch does
        setStatistics(false);
        // Both steps are needed: the preference is turned off, and the IOL session is paused, as
        // its status shows.
        helper.enableIOLTracking(false);
        assertEquals(Session.PAUSED, iol.getSessionStatus());
        int screens = at.getSentScreens().size(), events = iol.getEvents().size(), hits = at.getMediaHits().size();

        helper.track("Service", "Einstellungen", "Übersichtsseite", "", "", "", "", "");
        // A video start is tried as well, so the assertions cover media hits as well as screens.
        helper.startMediaPlayer(true, "Video", false, 60);

        assertEquals(screens, at.getSentScreens().size());
        assertEquals(events, iol.getEvents().size());
        assertEquals(hits, at.getMediaHits().size());

        // Turns statistics back on and resumes the session, returning it to RUNNING.
        setStatistics(true);
        helper.enableIOLTracking(true);
        assertEquals(Session.RUNNING, iol.getSessionStatus());
    }
}
