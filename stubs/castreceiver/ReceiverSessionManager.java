/*
 * Keeps the current session in memory and tells listeners of each step at once, on the caller's
 * thread.
 */
package castreceiver;

import android.content.Context;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Cast SDK's session manager, which needs Google Play services: it starts and
 * ends sessions with receiver stand-ins and reports each step to the registered listeners as the
 * SDK does.
 */
public class ReceiverSessionManager extends SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private ReceiverSession current;

    public ReceiverSessionManager(Context context) {
        super(null, context);
    }

    @Override
    public CastSession getCurrentCastSession() {
        return current;
    }

    @Override
    public Session getCurrentSession() {
        return current;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    @Override
    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    public void startSession(ReceiverSession session) {
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        current = session;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, session.getCastDevice().getDeviceId());
        }
    }

    @Override
    public void endCurrentSession(boolean stopCasting) {
        ReceiverSession session = current;
        if (session == null) {
            return;
        }
        if (stopCasting) {
            // Only calls stop on the media client here, where the SDK stops the receiver
            // application.
            session.getReceiver().stop();
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        current = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
