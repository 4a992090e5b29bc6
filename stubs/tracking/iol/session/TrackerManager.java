// Stand-in for the IOL/SZM session measurement library (tracking.iol.session, not served by any registry):
// called members only. The session keeps the events it is given while it runs, so that they can be read back.
package tracking.iol.session;

import java.util.EnumMap;
import java.util.Map;

public class TrackerManager {

    private static final Map<TrackerType, Session> SESSIONS = new EnumMap<>(TrackerType.class);

    public static synchronized Session getTracker(TrackerType type) {
        Session session = SESSIONS.get(type);
        if (session == null) {
            session = new Session();
            SESSIONS.put(type, session);
        }
        return session;
    }
}
