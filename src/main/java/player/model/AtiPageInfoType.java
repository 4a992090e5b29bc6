/*
 * Defines five page-info kinds and gives two ways to turn input into them. fromCamelCase maps a
 * raw string to a constant. The companion's serializer() hands out one enum serializer, which is
 * built on first use and then held in lazySerializer. That serializer reads and writes the
 * lowercase names listed in createSerializer, so both paths accept the same four words.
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
public enum AtiPageInfoType {
    UNKNOWN,
    EXIT,
    DOWNLOAD,
    ACTION,
    NAVIGATION;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final AtiPageInfoTypeCompanion Companion = new AtiPageInfoTypeCompanion(null);
    /**
     * PUBLICATION mode lets racing threads each build a serializer, but only one result is kept
     * and returned from then on.
     */
    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AtiPageInfoType::createSerializer);

    public static final class AtiPageInfoTypeCompanion {
        public final AtiPageInfoType fromCamelCase(String camelCase) {
            // Matching is exact and case-sensitive, so "Exit" or an empty string both fall through
            // to UNKNOWN. A null argument throws NullPointerException from the string switch
            // instead of returning UNKNOWN.
            switch(camelCase) {
                case "navigation":
                    return AtiPageInfoType.NAVIGATION;
                case "action":
                    return AtiPageInfoType.ACTION;
                case "exit":
                    return AtiPageInfoType.EXIT;
                case "download":
                    return AtiPageInfoType.DOWNLOAD;
                default:
                    return AtiPageInfoType.UNKNOWN;
            }
        }

    private KSerializer cachedSerializer() {
        // Reads the shared Lazy holder, so every call after the first returns the same instance.
        return (KSerializer)AtiPageInfoType.getLazySerializer().getValue();
    }

    public final KSerializer<AtiPageInfoType> serializer() {
        return this.cachedSerializer();
    }

        private AtiPageInfoTypeCompanion() {
        }

        public AtiPageInfoTypeCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    // UNKNOWN has no explicit serial name
    private static final KSerializer createSerializer() {
        // Serial names line up with values() by position, and every per-entry annotation slot is
        // empty. For the null name slot the library falls back to the constant's own name.
        return EnumsKt.createAnnotatedEnumSerializer(
                "de.briritra.elderio.lib.model.ATIPageInfoType",
                values(),
                new String[]{null, "exit", "download", "action", "navigation"},
                new Annotation[][]{null, null, null, null, null},
                null
        );
    }

    public static final Lazy getLazySerializer() {
        return lazySerializer;
    }
}
