/*
 * Marks an object that can hold the single cast session focus. The holder lives in
 * FocusableCompanion behind a property delegate. requestFocus and setFocused are hooks that the
 * transfer logic calls; by default every request is accepted and focus changes are ignored.
 */
package cast;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadWriteProperty;

import de.briritra.elderio.lib.UtilsKt;

import kotlin.reflect.KProperty;

public interface CastSessionFocusable {
    FocusableCompanion Companion = FocusableCompanion.INSTANCE;

    default boolean requestFocus(boolean focus) { return DefaultImpls.requestFocus(this, focus); }

    default void setFocused(boolean focused) { DefaultImpls.setFocused(this, focused); }

    public static final class FocusableCompanion {
        /**
         * Holds the KProperty reference that the delegate's getValue and setValue calls need as
         * their property argument.
         */
        static final KProperty<Object>[] delegates = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(FocusableCompanion.class, "focusedSession", "getFocusedSession$lib_release()Lde/briritra/elderio/lib/impl/cast/CastSessionFocusable;", 0))};
        static final FocusableCompanion INSTANCE = new FocusableCompanion();
        private static final ReadWriteProperty<Object, CastSessionFocusable> focusedSessionDelegate = UtilsKt.weakReferenceDelegate(null, null, null);

        private FocusableCompanion() {
        }

        public final CastSessionFocusable getFocusedSession() {
            // Goes through the one shared delegate, so every implementation reads and writes the
            // same single holder.
            return focusedSessionDelegate.getValue(this, delegates[0]);
        }

        public final void setFocusedSession(CastSessionFocusable castSessionFocusable) {
            focusedSessionDelegate.setValue(this, delegates[0], castSessionFocusable);
        }
    }

    public static final class DefaultImpls {
        public static void setFocused(CastSessionFocusable castSessionFocusable, boolean focused) {
        }

        public static boolean requestFocus(CastSessionFocusable castSessionFocusable, boolean focus) {
            // Accepting by default means an implementation that does not override this never
            // blocks a focus transfer.
            return true;
        }
    }
}
