/*
 * Defines two content-rating kinds and a serializer that maps them to and from lowercase names.
 * The companion returns one serializer, which createSerializer builds on first use and
 * serializerLazy$delegate caches.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.enums.EnumEntriesKt;
import kotlin.LazyKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum ContentRatingType {
    FSK,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private static final Lazy<KSerializer<Object>> serializerLazy$delegate;

    private static final KSerializer createSerializer() {
        // Wire names pair with values() by position, so FSK is written as "fsk" and OTHER as
        // "other". Reordering the constants without reordering this array would swap the two
        // names.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.ContentRatingType", values(), new String[]{"fsk", "other"}, new Annotation[][]{null, null}, null);
    }

    public static final Lazy getSerializerLazyDelegate() {
        return serializerLazy$delegate;
    }

    static {
        // PUBLICATION mode lets concurrent first callers each build a serializer, but only one
        // result is stored, and every later call returns that one.
        serializerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ContentRatingType::createSerializer);
    }

    public static final class Companion {




        private Companion() {
        }

        private final KSerializer getSerializerLazy() {
            return (KSerializer) serializerLazy$delegate.getValue();
        }

        public final KSerializer<ContentRatingType> serializer() {
            return getSerializerLazy();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
