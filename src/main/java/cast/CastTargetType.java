/*
 * Lists the two kinds of cast target and supplies their kotlinx.serialization serializer, which
 * encodes AUDIO and VIDEO by the serial names "audio" and "video". The serializer is built on
 * first use through a lazy delegate that Companion.serializer() reads.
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
public enum CastTargetType {
    AUDIO,
    VIDEO;

    public static final Companion Companion = new Companion(null);
    /**
     * PUBLICATION mode lets concurrent first callers each run createSerializer, but only one
     * result is stored and returned afterwards.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private static final KSerializer createSerializer() {
        // The names array is matched to values() by position, so reordering the constants changes
        // which name each one gets.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.impl.cast.CastTargetType", values(), new String[]{"audio", "video"},
                new Annotation[][]{null, null}, null);
    }

    public static final Lazy getCachedSerializerDelegate() {
        return cachedSerializer$delegate;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final KSerializer getCachedSerializer() {
            return (KSerializer) CastTargetType.getCachedSerializerDelegate().getValue();
        }

        public final KSerializer<CastTargetType> serializer() {
            return getCachedSerializer();
        }
    }
}
