/*
 * Enumerates the kinds of audio stream and gives them a kotlinx.serialization serializer that
 * reads and writes each constant under a lowercase, hyphenated serial name. The companion's
 * serializer() reads a lazily built serializer held in a static field, so that serializer is first
 * built when it is requested.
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
public enum AudioStreamKind {
    STANDARD,
    AUDIO_DESCRIPTION,
    SIMPLE_LANGUAGE,
    SPEECH_OPTIMIZED;

    public static final AudioStreamKindCompanion Companion = (new AudioStreamKindCompanion(null));

    private static final EnumEntries<AudioStreamKind> entries = EnumEntriesKt.enumEntries(values());

    private static final Lazy<KSerializer<Object>> serializerLazy;

    public static final class AudioStreamKindCompanion {
        private AudioStreamKindCompanion() {
        }

        private final KSerializer lazySerializer() {
            return (KSerializer) getSerializerLazy().getValue();
        }

        public final KSerializer<AudioStreamKind> serializer() {
            return lazySerializer();
        }

        public AudioStreamKindCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // PUBLICATION mode lets concurrent first callers each run createSerializer, but every
        // caller then sees the single value that was stored first.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, AudioStreamKind::createSerializer);
    }

    private static final KSerializer createSerializer() {
        // Serial names pair with values() by index, so STANDARD is written as "standard" and
        // SPEECH_OPTIMIZED as "speech-optimized"; reordering either the constants or this array
        // changes the mapping.
        return EnumsKt.createAnnotatedEnumSerializer(
                "de.briritra.elderio.lib.model.AudioStreamKind",
                values(),
                new String[] { "standard", "audio-description", "simple-language", "speech-optimized", },
                new Annotation[][] { null, null, null, null, },
                null);
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }
}
