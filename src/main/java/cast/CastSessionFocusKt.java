/*
 * Moves a single shared focus between cast sessions, with the holder kept in
 * CastSessionFocusable.Companion. transferFocus asks the current holder to give up focus and the
 * new one to take it, then updates the shared slot and notifies both. isFocusRequestable lets a
 * session act only when it already holds focus or nobody does.
 */
package cast;

import kotlin.jvm.internal.Intrinsics;

public final class CastSessionFocusKt {
    public static final boolean isFocused(CastSessionFocusable castSessionFocusable) {
        Intrinsics.checkNotNullParameter(castSessionFocusable, "<this>");
        return CastSessionFocusable.Companion.getFocusedSession() == castSessionFocusable;
    }

    /**
     * focus true asks focus for this session, false releases it. The current holder may refuse to lose
     * focus and the new one to gain it; either refusal leaves focus unchanged.
     */
    public static final boolean transferFocus(CastSessionFocusable castSessionFocusable, boolean focus) {
        Intrinsics.checkNotNullParameter(castSessionFocusable, "<this>");
        CastSessionFocusable focusedSession = CastSessionFocusable.Companion.getFocusedSession();
        CastSessionFocusable requestedSession = focus ? castSessionFocusable : null;
        // Nothing changes here, for example when releasing while no session is focused or when
        // requesting while already focused.
        if (focusedSession == requestedSession) {
            return isFocused(castSessionFocusable);
        }
        if (focusedSession != null && !focusedSession.requestFocus(false)) {
            return isFocused(castSessionFocusable);
        }
        if (requestedSession != null && !requestedSession.requestFocus(true)) {
            return isFocused(castSessionFocusable);
        }
        // The shared slot is updated before the setFocused callbacks, so each callback already
        // sees the new holder through isFocused.
        CastSessionFocusable.Companion.setFocusedSession(requestedSession);
        if (focusedSession != null) {
            focusedSession.setFocused(false);
        }
        if (requestedSession != null) {
            requestedSession.setFocused(true);
        }
        // The result says whether this session holds focus afterwards, so a successful release
        // returns false.
        return isFocused(castSessionFocusable);
    }

    public static final boolean isFocusRequestable(CastSessionFocusable castSessionFocusable, boolean focus) {
        Intrinsics.checkNotNullParameter(castSessionFocusable, "<this>");
        // Never takes focus from another session: if a different one holds it, this returns false
        // without asking anyone.
        if (isFocused(castSessionFocusable) || CastSessionFocusable.Companion.getFocusedSession() == null) {
            return transferFocus(castSessionFocusable, focus);
        }
        return false;
    }

    public static boolean isFocusRequestable$default(CastSessionFocusable castSessionFocusable, boolean focus, int mask, Object marker) {
        // Bit 1 marks focus as omitted; it then defaults to true.
        if ((mask & 1) != 0) {
            focus = true;
        }
        return isFocusRequestable(castSessionFocusable, focus);
    }
}
