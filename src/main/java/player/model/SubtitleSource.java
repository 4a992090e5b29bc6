/*
 * Pairs a subtitle format with an optional URL and supplies a serializer for that pair. write
 * always emits kind as element 0, and emits url as element 1 only if it is non-null or the encoder
 * asks for defaults. deserialize gathers both elements and tracks their arrival in the seen1
 * bitmask. The serialization constructor then requires kind and falls back to null for a missing
 * url.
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
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SubtitleSource {

    public static final Companion Companion = new Companion(null);


    /**
     * Slot 0 serves kind. url has no entry here because it is written with StringSerializer.INSTANCE directly.
     */
    private static final KSerializer[] $childSerializers = {SubtitleFormat.Companion.serializer(), null};


    private final SubtitleFormat kind;

    private final String url;

    // Used by the serializer; kind is required, url is optional and defaults to null.
    public SubtitleSource(int seen, SubtitleFormat kind, String url, SerializationConstructorMarker serializationConstructorMarker) {
        // Bit 1 is kind. Example: input with only url gives seen 2, and 2 & 1 = 0, not 1, so the
        // missing-field exception is thrown before any field is set.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, Serializer.INSTANCE.getDescriptor());
        }
        this.kind = kind;
        // Bit 2 is url. A clear bit yields null whatever was passed, so seen 1 builds a source
        // with no URL.
        if ((seen & 2) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
    }
    public static KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(SubtitleSource self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.kind);
        // When url is null and defaults are not requested, the element is left out entirely. A
        // reader then gets the same null back through the constructor's default.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.url != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.url);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleSource)) {
            return false;
        }
        SubtitleSource that = (SubtitleSource) o;
        // kind is compared by identity as an enum, and url through the null-tolerant areEqual. Two
        // sources with the same kind and null urls are therefore equal.
        if (kind != that.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(url, that.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Starts at 0 with multiplier 31, and a null url adds 0. kind contributes the
        // identity-based Enum.hashCode, so the result is stable within one run only.
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + (url == null ? 0 : url.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "SubtitleSource(kind=" + kind + ", url=" + url + ")";
    }

    public static final class Serializer implements GeneratedSerializer<SubtitleSource> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.SubtitleSource", INSTANCE, 2);
            // kind is required (false) and url optional (true), in line with the constructor's
            // checks on bits 1 and 2.
            descriptorBuilder.addElement("kind", false);
            descriptorBuilder.addElement("url", true);
            descriptor = descriptorBuilder;
        }

        private Serializer() {
        }
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            // Element serializers in index order. url's entry is the nullable wrapper, matching
            // its nullable encode and decode calls.
            return new KSerializer[]{SubtitleSource.$childSerializers[0], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final SubtitleSource deserialize(Decoder decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.beginStructure(serialDesc);
            KSerializer[] childSerializers = SubtitleSource.getChildSerializers();
            SubtitleFormat subtitleFormat = null;
            String str = null;
            // Sequential mode reads kind then url once each and marks both present with seen1 = 3,
            // so a decoded null url is kept as null.
            if (input.decodeSequentially()) {
                subtitleFormat = (SubtitleFormat) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], null);
                str = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
                seen1 = 3;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                while (shouldContinue) {
                    // Index order is free here; an index other than 0 or 1 throws UnknownFieldException.
                    int i = input.decodeElementIndex(serialDesc);
                    switch (i) {
                        // -1 signals that no elements remain.
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            // The current value is passed as the previous one; a repeated kind
                            // element replaces it and sets bit 1 again.
                            subtitleFormat = (SubtitleFormat) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], subtitleFormat);
                            seen1 |= 1;
                            break;
                        case 1:
                            // An explicit null url still sets bit 2, which gives the same null the
                            // constructor would default to.
                            str = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, str);
                            seen1 |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }
            // Closing the structure comes before construction, so a missing kind is reported only
            // after this structure's input is consumed.
            input.endStructure(serialDesc);
            return new SubtitleSource(seen1, subtitleFormat, str, null);
        }

        @Override
        public final void serialize(Encoder encoder, SubtitleSource value) {
            var serialDesc = descriptor;
            var output = encoder.beginStructure(serialDesc);
            // The same descriptor for all three calls keeps element indices aligned with
            // deserialize.
            write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<SubtitleSource> serializer() {
            // Returns the shared Serializer instance; nothing here is built lazily.
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
