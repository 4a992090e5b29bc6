/*
 * Lists three stream kinds and serializes each under its own text name, through a lazily built
 * enum serializer reached from Companion.serializer.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.KSerializer;
import kotlin.LazyKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum StreamKind {
    MAIN,
    SIGN_LANGUAGE,
    CC_BURN_IN;

    /**
     * Built from values(), so it follows declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static final StreamKind.Companion Companion = new StreamKind.Companion(null);

    // Serial names of the constants, in declaration order
    private static final KSerializer createSerializer() {
        // The name array maps to values() by position, so SIGN_LANGUAGE is encoded as
        // "sign-language"; reordering the constants or the names changes the mapping.
        return EnumsKt.createAnnotatedEnumSerializer(
                "de.briritra.elderio.lib.model.StreamKind",
                values(),
                new String[]{"main", "sign-language", "subtitle-burn-in"},
                new Annotation[][]{null, null, null},
                null
        );
    }

    /**
     * PUBLICATION mode lets concurrent first calls each build a serializer but publishes only one,
     * so later calls share it.
     */
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    public static final class Companion {
        private Companion() {
        }

        private final KSerializer lazySerializer() {
            return (KSerializer) StreamKind.getSerializerLazy().getValue();
        }

        public final KSerializer<StreamKind> serializer() {
            return this.lazySerializer();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
