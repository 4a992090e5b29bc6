/*
 * Names the current cast connection state, NONE or CHROMECAST, and supplies a kotlinx serializer
 * for it. The serializer is built once, on first use, through a lazy delegate and is read back
 * through Companion.serializer(). It encodes the constants as "none" and "chromecast".
 */
package cast;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum ActiveConnection {
    NONE,
    CHROMECAST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * PUBLICATION mode lets concurrent first callers each build a serializer, but only the first
     * stored value is returned afterwards.
     */
    private static final Lazy<KSerializer<Object>> $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private static final KSerializer createSerializer() {
        // The names array is matched to values() by position, so reordering the constants means
        // reordering these strings too.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.impl.cast.ActiveConnection", values(),
                new String[]{"none", "chromecast"}, new Annotation[][]{null, null}, null);
    }

    public static final Lazy getCachedSerializerDelegate() {
        return $cachedSerializer$delegate;
    }

    public static final class Companion {
        private Companion() {
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) ActiveConnection.getCachedSerializerDelegate().getValue();
        }

        public final KSerializer<ActiveConnection> serializer() {
            return getCachedSerializer();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
