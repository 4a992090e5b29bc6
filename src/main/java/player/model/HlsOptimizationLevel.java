/*
 * Lists three playback tuning choices and shares one enum serializer through the companion. The
 * serializer is created on first request and kept in lazySerializer. Constants travel as lowercase
 * names matched to values() by position.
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
public enum HlsOptimizationLevel {
    QUALITY,
    SMOOTHEST,
    RESPONSIVE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final HlsOptimizationLevelCompanion Companion = new HlsOptimizationLevelCompanion(null);
    /**
     * PUBLICATION mode lets concurrent first callers race, but only one serializer is kept and
     * returned afterwards.
     */
    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, HlsOptimizationLevel::createSerializer);

    public static final class HlsOptimizationLevelCompanion {
        private HlsOptimizationLevelCompanion() {
        }

        private KSerializer cachedSerializer() {
            // Every call goes through the same Lazy, so repeated serializer() calls yield one
            // instance.
            return (KSerializer)HlsOptimizationLevel.getLazySerializer().getValue();
        }

        public final KSerializer<HlsOptimizationLevel> serializer() {
            return this.cachedSerializer();
        }

        public HlsOptimizationLevelCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private static final KSerializer createSerializer() {
        // For example SMOOTHEST, at ordinal 1, maps to "smoothest"; reordering the constants
        // without reordering this array would swap names on the wire.
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.HlsOptimizationLevel", values(),
                new String[]{"quality", "smoothest", "responsive"}, new Annotation[][]{null, null, null}, null);
    }

    public static final Lazy getLazySerializer() {
        return lazySerializer;
    }
}
