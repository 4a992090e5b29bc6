/*
 * Holds two optional settings, a nullable base URL string and a nullable autoplay Boolean,
 * together with the serializer for a two-element structure. deserialize records which elements
 * arrived in a seen mask, and the marker constructor stores null for any missing element. write
 * leaves out null values unless the format asks for defaults, so an instance with both fields null
 * can be written as an empty structure. The no-argument and masked constructors build instances in
 * code, using null for omitted values.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class EmbeddedConfig {
    public static final Companion Companion = new Companion(null);
    private final Boolean allowAutoplay;
    private final String baseUrl;

    public static final class Serializer implements GeneratedSerializer<EmbeddedConfig> {
        /**
         * This field is declared above the static block, so the descriptor is built with an
         * already-initialised INSTANCE.
         */
        public static final Serializer INSTANCE = new Serializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // Both elements are added as optional, so the marker constructor has no required-field
            // check and an empty input yields both fields null.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.EmbeddedConfig", INSTANCE, 2);
            desc.addElement("baseUrl", true);
            desc.addElement("allowAutoplay", true);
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
            // Both slots are wrapped with getNullable because baseUrl and allowAutoplay may be
            // null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
        }

        @Override
        public final EmbeddedConfig deserialize(Decoder decoder) {
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // These nulls are the values an absent element leaves behind. The constructor's bit
            // test then keeps them null.
            String str = null;
            Boolean bool = null;
            boolean reading = true;
            if (input.decodeSequentially()) {
                str = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, null);
                bool = input.decodeNullableSerializableElement(desc, 1, BooleanSerializer.INSTANCE, null);
                // 3 sets bits 1 and 2, marking both elements present in sequential mode.
                seen = 3;
            } else {
                int found = 0;
                while (reading) {
                    // An index of -1 ends the loop. Index 0 sets bit 1, index 1 sets bit 2, and
                    // any other index throws UnknownFieldException.
                    int index = input.decodeElementIndex(desc);
                    if (index != -1) {
                        if (index == 0) {
                            // The current value is passed as the previous one, so a repeated index
                            // 0 replaces baseUrl and sets bit 1 again.
                            str = input.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, str);
                            found |= 1;
                        } else if (index != 1) {
                            throw new UnknownFieldException(index);
                        } else {
                            bool = input.decodeNullableSerializableElement(desc, 1, BooleanSerializer.INSTANCE, bool);
                            found |= 2;
                        }
                    } else {
                        reading = false;
                    }
                }
                seen = found;
            }
            input.endStructure(desc);
            // The trailing null fills the SerializationConstructorMarker slot. The seen mask
            // decides which decoded values survive.
            return new EmbeddedConfig(seen, str, bool, null);
        }

        @Override
        public final void serialize(Encoder encoder, EmbeddedConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            EmbeddedConfig.write(value, output, desc);
            output.endStructure(desc);
        }
    }

    /**
     * Passes mask 3 to the masked constructor, so both bits select null and the result has baseUrl
     * and allowAutoplay both null.
     */
    public EmbeddedConfig() {
        this(null, null, 3, null);
    }

    @Override
    public String toString() {
        return "EmbeddedConfig(baseUrl=" + this.baseUrl + ", allowAutoplay=" + this.allowAutoplay + ')';
    }

    @Override
    public int hashCode() {
        // Computes baseUrl's hash times 31 plus allowAutoplay's hash, with 0 for either null. Two
        // nulls give 0.
        String str = this.baseUrl;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Boolean bool = this.allowAutoplay;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmbeddedConfig)) {
            return false;
        }
        EmbeddedConfig embeddedConfig = (EmbeddedConfig) obj;
        if (Intrinsics.areEqual(this.baseUrl, embeddedConfig.baseUrl) && Intrinsics.areEqual(this.allowAutoplay, embeddedConfig.allowAutoplay)) {
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<EmbeddedConfig> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Used by deserialize. A clear bit forces null; for example seen = 2 keeps allowAutoplay and
     * sets baseUrl to null.
     */
    public EmbeddedConfig(int seen, String baseUrl, Boolean allowAutoplay, SerializationConstructorMarker serializationMarker) {
        if ((seen & 1) == 0) {
            this.baseUrl = null;
        } else {
            this.baseUrl = baseUrl;
        }
        if ((seen & 2) == 0) {
            this.allowAutoplay = null;
        } else {
            this.allowAutoplay = allowAutoplay;
        }
    }

    public EmbeddedConfig(String baseUrl, Boolean allowAutoplay) {
        this.baseUrl = baseUrl;
        this.allowAutoplay = allowAutoplay;
    }

    /**
     * Each set bit in defaults replaces the matching argument with null. For example, defaults = 1
     * drops baseUrl and keeps allowAutoplay.
     */
    public EmbeddedConfig(String baseUrl, Boolean allowAutoplay, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? null : baseUrl, (defaults & 2) != 0 ? null : allowAutoplay);
    }

    /**
     * Each element is written when shouldEncodeElementDefault is true or its value is non-null.
     * With defaults off and both fields null, nothing is written between the structure markers.
     */
    public static final void write(EmbeddedConfig embeddedConfig, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || embeddedConfig.baseUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, embeddedConfig.baseUrl);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || embeddedConfig.allowAutoplay != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer.INSTANCE, embeddedConfig.allowAutoplay);
        }
    }
}
