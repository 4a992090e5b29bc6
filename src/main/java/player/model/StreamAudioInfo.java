/*
 * Describes one audio stream: a required kind and language code, plus an optional channel layout,
 * channel count and codec, with a kotlinx.serialization serializer. kind and channels use
 * serializers taken from the CHILD_SERIALIZERS array, which Serializer reaches through
 * access$getCHILD_SERIALIZERS$cp; the other elements use built-in String and Int serializers.
 * deserialize fills a seen mask, and the marker constructor throws when bits 1 and 2 are missing
 * and nulls any optional field whose bit is clear. write mirrors this: required elements are
 * always written and optional ones only when non-null or when defaults are requested.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class StreamAudioInfo {
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element: slot 0 serves kind and slot 2 serves channels. The null slots belong to
     * elements whose serializer is named directly in childSerializers(), deserialize() and write().
     */
    private static final KSerializer<Object>[] CHILD_SERIALIZERS = new KSerializer[]{AudioStreamKind.Companion.serializer(), null, AudioStreamChannels.Companion.serializer(), null, null};
    /**
     * channelCount, channels and codec are null when their element was absent, while kind and
     * languageCode come from required elements.
     */
    private final Integer channelCount;
    private final AudioStreamChannels channels;
    private final String codec;
    private final AudioStreamKind kind;
    private final String languageCode;

    public static final class Serializer implements GeneratedSerializer<StreamAudioInfo> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // kind and languageCode are added as required (false), and the other three as
            // optional. This matches the mask 3 checked in the marker constructor.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.StreamAudioInfo", INSTANCE, 5);
            desc.addElement("kind", false);
            desc.addElement("languageCode", false);
            desc.addElement("channels", true);
            desc.addElement("channelCount", true);
            desc.addElement("codec", true);
            descriptor = desc;
        }

        private Serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Must follow descriptor order. Slots 0 and 1 are used unwrapped, while the three
            // optional slots go through getNullable.
            KSerializer[] serializers = StreamAudioInfo.access$getCHILD_SERIALIZERS$cp();
            // The kind serializer is used unwrapped because element 0 is required and
            // non-nullable.
            KSerializer kindSerializer = serializers[0];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{kindSerializer, stringSerializer, BuiltinSerializersKt.getNullable(serializers[2]), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        public final StreamAudioInfo deserialize(Decoder decoder) {
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // The same shared array serves both decoding paths, so kind and channels are always
            // decoded with the serializers fixed at class load.
            KSerializer[] serializers = StreamAudioInfo.access$getCHILD_SERIALIZERS$cp();
            // Only audioStreamKind is set before the branch, because the sequential path assigns
            // the other locals itself and the loop path sets them just before it starts.
            AudioStreamKind audioStreamKind = null;
            String languageCode;
            AudioStreamChannels audioStreamChannels;
            Integer num;
            String str;
            if (input.decodeSequentially()) {
                // The cast is needed because the array is typed KSerializer<Object>.
                audioStreamKind = (AudioStreamKind) input.decodeSerializableElement(desc, 0, serializers[0], null);
                languageCode = input.decodeStringElement(desc, 1);
                audioStreamChannels = (AudioStreamChannels) input.decodeNullableSerializableElement(desc, 2, serializers[2], null);
                num = input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, null);
                str = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, null);
                // 31 sets all five bits, so every decoded value is kept and the required check
                // passes.
                seen = 31;
            } else {
                boolean reading = true;
                int found = 0;
                languageCode = null;
                audioStreamChannels = null;
                num = null;
                str = null;
                while (reading) {
                    // An index of -1 ends the loop. Index n sets bit 1 << n, so codec (4) sets 16.
                    // Any other index throws UnknownFieldException.
                    int index = input.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index == 0) {
                            // The current kind is passed as the previous value, so a repeated
                            // index 0 replaces it and sets bit 1 again.
                            audioStreamKind = (AudioStreamKind) input.decodeSerializableElement(desc, 0, serializers[0], audioStreamKind);
                            found |= 1;
                        } else if (index == 1) {
                            languageCode = input.decodeStringElement(desc, 1);
                            found |= 2;
                        } else if (index == 2) {
                            audioStreamChannels = (AudioStreamChannels) input.decodeNullableSerializableElement(desc, 2, serializers[2], audioStreamChannels);
                            found |= 4;
                        } else if (index == 3) {
                            num = input.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, num);
                            found |= 8;
                        } else if (index != 4) {
                            throw new UnknownFieldException(index);
                        } else {
                            str = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, str);
                            found |= 16;
                        }
                    } else {
                        reading = false;
                    }
                }
                seen = found;
            }
            input.endStructure(desc);
            // The trailing null fills the SerializationConstructorMarker slot.
            return new StreamAudioInfo(seen, audioStreamKind, languageCode, audioStreamChannels, num, str, null);
        }

        @Override
        public final void serialize(Encoder encoder, StreamAudioInfo value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            StreamAudioInfo.write(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Used by deserialize. For example, seen = 6 (languageCode and channels) gives 6 & 3 = 2,
     * which is not 3, so throwMissingFieldException runs and the kind bit shows as missing.
     */
    public StreamAudioInfo(int seen, AudioStreamKind kind, String languageCode, AudioStreamChannels channels, Integer channelCount, String codec, SerializationConstructorMarker serializationMarker) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.INSTANCE.getDescriptor());
        }
        // kind and languageCode are copied without a bit test, because the mask check above has
        // already proved that both bits are set.
        this.kind = kind;
        this.languageCode = languageCode;
        if ((seen & 4) == 0) {
            this.channels = null;
        } else {
            this.channels = channels;
        }
        if ((seen & 8) == 0) {
            this.channelCount = null;
        } else {
            this.channelCount = channelCount;
        }
        if ((seen & 16) == 0) {
            this.codec = null;
        } else {
            this.codec = codec;
        }
    }

    @Override
    public String toString() {
        return "StreamAudioInfo(kind=" + this.kind + ", languageCode=" + this.languageCode + ", channels=" + this.channels + ", channelCount=" + this.channelCount + ", codec=" + this.codec + ')';
    }

    @Override
    public int hashCode() {
        // kind and languageCode are dereferenced directly, with no null guard, because they are
        // required. Each null optional field adds 0 before the next multiply by 31.
        int hashCode = ((this.kind.hashCode() * 31) + this.languageCode.hashCode()) * 31;
        AudioStreamChannels audioStreamChannels = this.channels;
        int i = 0;
        int hashCode2 = (hashCode + (audioStreamChannels == null ? 0 : audioStreamChannels.hashCode())) * 31;
        Integer num = this.channelCount;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        String str = this.codec;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamAudioInfo)) {
            return false;
        }
        StreamAudioInfo streamAudioInfo = (StreamAudioInfo) obj;
        // kind and channels are compared by reference, and the other fields with Intrinsics.areEqual.
        return this.kind == streamAudioInfo.kind && Intrinsics.areEqual(this.languageCode, streamAudioInfo.languageCode) && this.channels == streamAudioInfo.channels && Intrinsics.areEqual(this.channelCount, streamAudioInfo.channelCount) && Intrinsics.areEqual(this.codec, streamAudioInfo.codec);
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<StreamAudioInfo> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Serializer reads the private array through this public static method, so both sides share
     * one set of child serializers.
     */
    public static final KSerializer[] access$getCHILD_SERIALIZERS$cp() {
        return CHILD_SERIALIZERS;
    }

    /**
     * Elements 0 and 1 are always written, kind with serializers[0] and languageCode as a string.
     * Each optional element is written only when shouldEncodeElementDefault is true or its value
     * is non-null.
     */
    public static final void write(StreamAudioInfo streamAudioInfo, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = CHILD_SERIALIZERS;
        output.encodeSerializableElement(serialDesc, 0, serializers[0], streamAudioInfo.kind);
        output.encodeStringElement(serialDesc, 1, streamAudioInfo.languageCode);
        // channels uses serializers[2], the same slot deserialize reads element 2 with, so writing
        // and reading use one serializer.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || streamAudioInfo.channels != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, serializers[2], streamAudioInfo.channels);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || streamAudioInfo.channelCount != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, streamAudioInfo.channelCount);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || streamAudioInfo.codec != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, streamAudioInfo.codec);
        }
    }
}
