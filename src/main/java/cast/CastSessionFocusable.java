package cast;

import bh.n0_2;
import bh.y_2;

import de.briritra.elderio.lib.UtilsKt;

import ih.k_2;

/**
 * At most one session holds focus, stored in the companion's focusedSession. Change it through
 * transferFocus rather than setFocused.
 */
public interface CastSessionFocusable {
    FocusableCompanion Companion = FocusableCompanion.INSTANCE;

    boolean requestFocus(boolean z);

    void setFocused(boolean z);

    public static final class FocusableCompanion {
        static final k_2<Object>[] delegates = new k_2[]{n0_2.d(new y_2(FocusableCompanion.class, "focusedSession", "getFocusedSession$lib_release()Lde/briritra/elderio/lib/impl/cast/CastSessionFocusable;", 0))};
        static final FocusableCompanion INSTANCE = new FocusableCompanion();
        private static final eh.b_2<Object, CastSessionFocusable> focusedSessionDelegate = UtilsKt.propertyDelegate(null, null, null, 7, null);

        private FocusableCompanion() {
        }

        public final CastSessionFocusable getFocusedSession() {
            return focusedSessionDelegate.a(this, delegates[0]);
        }

        public final void setFocusedSession(CastSessionFocusable castSessionFocusable) {
            focusedSessionDelegate.b(this, delegates[0], castSessionFocusable);
        }
    }

    public static final class DefaultImpls {
        public static void setFocused(CastSessionFocusable castSessionFocusable, boolean z) {
        }

        /**
         * The default accepts every focus change. Returning false vetoes a transfer.
         */
        public static boolean requestFocus(CastSessionFocusable castSessionFocusable, boolean z) {
            return true;
        }
    }
}
