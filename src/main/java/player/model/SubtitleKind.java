/*
 * Enumerates subtitle kinds, each carrying a wireName string, and gives them a
 * kotlinx.serialization serializer that is built lazily on the first call to the companion's
 * serializer(). The serializer takes its serial names from its own array, paired with values() by
 * index, and does not read wireName.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum SubtitleKind {
    NORMAL("normal"),
    SIMPLE_LANGUAGE("simple-language"),
    CLOSED_CAPTIONS("closed-captions");

    public static final SubtitleKindCompanion Companion = (new SubtitleKindCompanion(null));

    private final String wireName;

    private static final EnumEntries<SubtitleKind> entries = EnumEntriesKt.enumEntries(values());

    private static final Lazy<KSerializer<Object>> serializerLazy;

    public static final class SubtitleKindCompanion {
        private SubtitleKindCompanion() {
        }

        private final KSerializer lazySerializer() {
            return (KSerializer) getSerializerLazy().getValue();
        }

        public final KSerializer<SubtitleKind> serializer() {
            return lazySerializer();
        }

        public SubtitleKindCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // PUBLICATION mode may run createSerializer more than once under concurrent first access,
        // but every caller gets the first stored result.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SubtitleKind::createSerializer);
    }

    private static final KSerializer createSerializer() {
        // Names pair with values() by index: NORMAL becomes "normal" and CLOSED_CAPTIONS becomes
        // "closed-captions".
        return EnumsKt.createAnnotatedEnumSerializer(
                "de.briritra.elderio.lib.model.SubtitleKind",
                values(),
                new String[] { "normal", "simple-language", "closed-captions", },
                new Annotation[][] { null, null, null, },
                null);
    }

    private SubtitleKind(final String wireName) {
        this.wireName = wireName;
    }

    /**
     * Returns the string given in the constant's declaration, for example "simple-language" for
     * SIMPLE_LANGUAGE.
     */
    public final String getWireName() {
        return this.wireName;
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }
}
