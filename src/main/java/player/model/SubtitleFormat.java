/*
 * Lists three subtitle encodings and shares one enum serializer through the companion. The
 * serializer is built on first request and kept in lazySerializer. Each constant travels under a
 * lowercase name without underscores, matched to values() by position.
 */
package player.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlinx.serialization.internal.EnumsKt;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

@Serializable
public enum SubtitleFormat {
    EBU_TT,
    EMBEDDED,
    WEB_VTT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final SubtitleFormatCompanion Companion = new SubtitleFormatCompanion(null);
    /**
     * PUBLICATION mode may build more than once under a race, but only one instance is kept.
     */
    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, SubtitleFormat::createSerializer);

    public static final class SubtitleFormatCompanion {
        private SubtitleFormatCompanion() {
        }

        private KSerializer cachedSerializer() {
            // Each call reads the same Lazy, so all callers share one serializer.
            return (KSerializer)SubtitleFormat.getLazySerializer().getValue();
        }

        public final KSerializer<SubtitleFormat> serializer() {
            return this.cachedSerializer();
        }

        public SubtitleFormatCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private static final KSerializer createSerializer() {
        // For example, EBU_TT travels as "ebutt" and WEB_VTT as "webvtt", so the constant names
        // themselves never appear in serialized output.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.SubtitleFormat", values(),
                new String[]{"ebutt", "embedded", "webvtt"}, new Annotation[][]{null, null, null}, null);
    }

    public static final Lazy getLazySerializer() {
        return lazySerializer;
    }
}
