/*
 * Holds an immutable value made of a double dvrWindowSeconds and two optional strings,
 * availFromDateTime and availToDateTime, and serializes it with kotlinx.serialization. The nested
 * serializer decodes elements into locals while keeping a bit mask of the elements seen. The
 * special constructor requires dvrWindowSeconds and sets absent strings to null. writeSelf always
 * writes the double and writes each string only when it is non-null or the format encodes
 * defaults. No superclass takes part in encoding or decoding.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class LiveConfig {
    private final double dvrWindowSeconds;
    private final String availFromDateTime;
    private final String availToDateTime;

    public static final class LiveConfigCompanion {
        private LiveConfigCompanion() {}

        /**
         * Returns the shared LiveConfigSerializer singleton.
         */
        public final KSerializer<LiveConfig> serializer() {
            return LiveConfigSerializer.INSTANCE;
        }

        public LiveConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final LiveConfigCompanion Companion = new LiveConfigCompanion(null);

    /**
     * Stateless singleton. Descriptor index n, switch case n in deserialize and bit 1 << n of the
     * seen mask all refer to the same element.
     */
    public static final class LiveConfigSerializer implements GeneratedSerializer<LiveConfig> {
        public static final LiveConfigSerializer INSTANCE = new LiveConfigSerializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // Three elements: dvrWindowSeconds is required, and the two date-time strings are
            // optional.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.LiveConfig", INSTANCE, 3);
            serialDesc.addElement("dvrWindowSeconds", false);
            serialDesc.addElement("availFromDateTime", true);
            serialDesc.addElement("availToDateTime", true);
            descriptor = serialDesc;
        }

        private LiveConfigSerializer() {}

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
            // Same order as the descriptor; the strings are nullable because null is a valid
            // value.
            return new KSerializer<?>[] {
                    DoubleSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
            };
        }

        @Override
        public final LiveConfig deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            double dvrWindowSeconds;
            String availFromDateTime;
            String availToDateTime;
            int seen;

            final SerialDescriptor serialDesc = descriptor;
            final CompositeDecoder input = decoder.beginStructure(serialDesc);
            // In sequential mode all three elements arrive in order, and seen becomes 0x07.
            if (input.decodeSequentially()) {
                dvrWindowSeconds = input.decodeDoubleElement(serialDesc, 0);
                availFromDateTime = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
                availToDateTime = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                seen = 0x07;
            }
            else {
                // dvrWindowSeconds starts at 0.0, but if that element never arrives the
                // constructor throws, so this default is never stored.
                dvrWindowSeconds = 0.0;
                availFromDateTime = null;
                availToDateTime = null;
                seen = 0;

                decoder: {
                    boolean flag = true;
                    while (flag) {
                        // Reads until -1, and an index of 3 or above throws UnknownFieldException.
                        // Example: input with only dvrWindowSeconds 120.0 leaves seen at 0x01,
                        // which is valid, and both strings stay null.
                        final int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                flag = false;
                                break;
                            case 0:
                                dvrWindowSeconds = input.decodeDoubleElement(serialDesc, 0);
                                seen |= 0x01;
                                break;
                            case 1:
                                // A repeated element is read again, and the value read last is
                                // kept.
                                availFromDateTime = (String) input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, availFromDateTime);
                                seen |= 0x02;
                                break;
                            case 2:
                                availToDateTime = (String) input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, availToDateTime);
                                seen |= 0x04;
                                break;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
            }
            // The structure is closed before construction.
            input.endStructure(serialDesc);

            return new LiveConfig(seen, dvrWindowSeconds, availFromDateTime, availToDateTime, null);
        }

        @Override
        public final void serialize(Encoder encoder, LiveConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor serialDesc = descriptor;
            final CompositeEncoder output = encoder.beginStructure(serialDesc);
            LiveConfig.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    // Used by the serializer; each bit of seen marks a field that was present in the input.
    public LiveConfig(int seen, double dvrWindowSeconds, String availFromDateTime, String availToDateTime, SerializationConstructorMarker serialDec) {
        // Bit 0x01 is dvrWindowSeconds. Input without it, for example seen 0x06 with only the two
        // strings, throws a missing-field exception built from the descriptor.
        if (1 != (seen & 0x01)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x01, LiveConfigSerializer.INSTANCE.getDescriptor());
        }
        this.dvrWindowSeconds = dvrWindowSeconds;
        // An absent optional string becomes null whatever the local value was.
        if ((seen & 0x02) == 0) {
            this.availFromDateTime = null;
        }
        else {
            this.availFromDateTime = availFromDateTime;
        }
        if ((seen & 0x04) == 0) {
            this.availToDateTime = null;
        }
        else {
            this.availToDateTime = availToDateTime;
        }
    }

    /**
     * Makes no superclass call. Element 0 is always written; elements 1 and 2 are written only
     * when non-null or when the format encodes defaults, so a null string normally leaves no trace
     * in the output.
     */
    public static final void writeSelf(LiveConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeDoubleElement(serialDesc, 0, self.dvrWindowSeconds);
        if ((!output.shouldEncodeElementDefault(serialDesc, 1)) && self.availFromDateTime == null) {
        }
        else {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.availFromDateTime);
        }
        if ((!output.shouldEncodeElementDefault(serialDesc, 2)) && self.availToDateTime == null) {
        }
        else {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.availToDateTime);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveConfig)) {
            return false;
        }
        final LiveConfig liveConfig = (LiveConfig) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.dvrWindowSeconds, liveConfig.dvrWindowSeconds) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availFromDateTime, liveConfig.availFromDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.availToDateTime, liveConfig.availToDateTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Double.hashCode agrees with the Double.compare used in equals; null strings add 0.
        int n = Double.hashCode(this.dvrWindowSeconds);
        n = n * 31 + ((this.availFromDateTime == null) ? 0 : this.availFromDateTime.hashCode());
        n = n * 31 + ((this.availToDateTime != null) ? this.availToDateTime.hashCode() : 0);
        return n;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null strings shown as "null".
        return "LiveConfig(" + "dvrWindowSeconds=" + this.dvrWindowSeconds + ", " + "availFromDateTime=" + this.availFromDateTime + ", " + "availToDateTime=" + this.availToDateTime + ')';
    }
}
