// Stand-in for the IOL session library's session (see TrackerManager): started, paused and resumed;
// events sent while it runs are kept in order.
package tracking.iol.session;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class Session {

    public static final String NOT_INITIALISED = "session_not_initialised";
    public static final String RUNNING = "session_running";
    public static final String PAUSED = "session_paused";

    private String status = NOT_INITIALISED;
    private String offerIdentifier;
    private SiteType siteType;
    private final List<Event> events = new ArrayList<>();

    Session() {
    }

    public synchronized void start(Application application, String offerIdentifier, boolean debug, SiteType siteType) {
        this.offerIdentifier = offerIdentifier;
        this.siteType = siteType;
        status = RUNNING;
    }

    public synchronized String getSessionStatus() {
        return status;
    }

    public synchronized String getOfferIdentifier() {
        return offerIdentifier;
    }

    public synchronized void resume() {
        if (!NOT_INITIALISED.equals(status)) {
            status = RUNNING;
        }
    }

    public synchronized void pause() {
        if (!NOT_INITIALISED.equals(status)) {
            status = PAUSED;
        }
    }

    /** Kept only while the session runs. */
    public synchronized void sendEvent(Event event) {
        if (RUNNING.equals(status)) {
            events.add(event);
        }
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }
}
