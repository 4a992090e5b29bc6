/*
 * Lists three audio channel layouts and shares one enum serializer through the companion's
 * serializer(). The serializer is created on first request and kept in lazySerializer. On the wire
 * each constant appears under its lowercase name, matched to values() by position in
 * createSerializer.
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
public enum AudioStreamChannels {
    MONO,
    STEREO,
    SURROUND;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final AudioStreamChannelsCompanion Companion = new AudioStreamChannelsCompanion(null);
    /**
     * PUBLICATION mode tolerates concurrent first calls by keeping whichever result is published
     * first, so callers always see a single instance.
     */
    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AudioStreamChannels::createSerializer);

    public static final class AudioStreamChannelsCompanion {
        private AudioStreamChannelsCompanion() {
        }

        private KSerializer cachedSerializer() {
            // Every call reads the same Lazy, so repeated serializer() calls return one shared
            // object.
            return (KSerializer)AudioStreamChannels.getLazySerializer().getValue();
        }

        public final KSerializer<AudioStreamChannels> serializer() {
            return this.cachedSerializer();
        }

        public AudioStreamChannelsCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    private static final KSerializer createSerializer() {
        // The name array must keep the same length and order as the constants. For example STEREO,
        // at ordinal 1, is written and read as "stereo".
        return EnumsKt.createAnnotatedEnumSerializer("de.briritra.elderio.lib.model.AudioStreamChannels", values(),
                new String[]{"mono", "stereo", "surround"}, new Annotation[][]{null, null, null}, null);
    }

    public static final Lazy getLazySerializer() {
        return lazySerializer;
    }
}
