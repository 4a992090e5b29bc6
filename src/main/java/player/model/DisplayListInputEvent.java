/*
 * Carries an input event aimed at one target: a required target id and event type, plus an
 * optional string payload and an optional active flag. It also maps the event to and from
 * kotlinx.serialization's structured form. The nested Serializer's deserialize collects values
 * along with a bitmask of the elements it saw. The marker constructor then checks the required
 * bits and nulls out absent optional fields. serialize delegates to the static write, which omits
 * null optionals unless the encoder asks for defaults, while the public four-argument constructor
 * builds events directly without any mask.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

// serializable
@Serializable
public final class DisplayListInputEvent {
    /**
     * Singleton companion whose serializer() returns Serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * One slot per descriptor index. Only index 1 (type) takes a serializer from its own
     * companion. The other slots are null, and their serializers are given inline in childSerializers(), deserialize() and
     * write().
     */
    private static final KSerializer<Object>[] childSerializers = new KSerializer[]{null, DisplayListInputEventType.Companion.serializer(), null, null};
    /**
     * Descriptor index 0, bit value 1, required.
     */
    private final String forId;
    /**
     * Descriptor index 1, bit value 2, required; encoded with the serializer stored in
     * childSerializers[1].
     */
    private final DisplayListInputEventType type;
    /**
     * Descriptor index 2, bit value 4, optional; null when the element is absent.
     */
    private final String data;
    /**
     * Descriptor index 3, bit value 8, optional; null when the element is absent.
     */
    private final Boolean isActive;

    public static final class Serializer implements GeneratedSerializer<DisplayListInputEvent> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The addElement order fixes the indices 0 to 3. forId and type are added as required
            // (false), and data and isActive as optional (true).
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.DisplayListInputEvent", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("forId", false);
            pluginGeneratedSerialDescriptor.addElement("type", false);
            pluginGeneratedSerialDescriptor.addElement("data", true);
            pluginGeneratedSerialDescriptor.addElement("isActive", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        // Descriptor of the serialized form
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Falls back to the interface's default
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        // Serializers of the properties, in descriptor order
        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer<Object>[] childSerializers = DisplayListInputEvent.getChildSerializers();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;

            // Slot 1 is reused from the shared array, and the two optional elements are wrapped
            // with getNullable so an explicit null can be encoded and decoded.
            return new KSerializer[]{stringSerializer, childSerializers[1], BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
        }

        // Decodes an instance
        @Override
        public final DisplayListInputEvent deserialize(Decoder decoder) {
            DisplayListInputEventType type;
            String forId;
            String data;
            Boolean isActive;

            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            // The shared array is fetched once so both decoding branches use the same slot-1
            // serializer.
            KSerializer[] childSerializers = DisplayListInputEvent.getChildSerializers();

            int bits = 0;
            // In sequential mode all four elements are read in index order, and 15 = 1|2|4|8 marks
            // every one as seen.
            if (compositeDecoder.decodeSequentially()) {
                forId = compositeDecoder.decodeStringElement(serialDesc, 0);
                type = (DisplayListInputEventType) compositeDecoder.decodeSerializableElement(serialDesc, 1, childSerializers[1], null);
                // The nullable variant accepts an explicit null for the optional elements.
                data = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                isActive = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, BooleanSerializer.INSTANCE, null);
                bits = 15;
            } else {
                forId = null;
                type = null;
                data = null;
                Boolean isActive2 = null;
                boolean decoding = true;
                while (decoding) {
                    // Each index ORs in 1 << index. -1 ends the loop and any index above 3 aborts
                    // with UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        forId = compositeDecoder.decodeStringElement(serialDesc, 0);
                        bits |= 1;
                    } else if (index == 1) {
                        // The previously decoded type is passed as previousValue, and the returned
                        // value replaces it.
                        type = (DisplayListInputEventType) compositeDecoder.decodeSerializableElement(serialDesc, 1, childSerializers[1], type);
                        bits |= 2;
                    } else if (index == 2) {
                        data = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, data);
                        bits |= 4;
                    } else if (index != 3) {
                        throw new UnknownFieldException(index);
                    } else {
                        isActive2 = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, BooleanSerializer.INSTANCE, isActive2);
                        bits |= 8;
                    }
                }
                isActive = isActive2;
            }
            compositeDecoder.endStructure(serialDesc);
            // Example: input holding only forId and data gives bits 1|4 = 5. Since 5 & 3 = 1
            // rather than 3, the constructor reports type as missing.
            return new DisplayListInputEvent(bits, forId, type, data, isActive, null);
        }

        // Encodes an instance
        @Override
        public final void serialize(Encoder encoder, DisplayListInputEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            DisplayListInputEvent.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public DisplayListInputEvent(int seen, String forId, DisplayListInputEventType type, String data, Boolean isActive, SerializationConstructorMarker serializationConstructorMarker) {
        // 3 covers the bits of forId (1) and type (2), the required fields. If either is missing,
        // throwMissingFieldException is given seen and the mask.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.INSTANCE.getDescriptor());
        }
        this.forId = forId;
        this.type = type;
        // Bit value 4 clear means the data element never appeared, so the field is null whatever
        // the parameter holds.
        if ((seen & 4) == 0) {
            this.data = null;
        } else {
            this.data = data;
        }
        // Same rule for isActive with bit value 8.
        if ((seen & 8) == 0) {
            this.isActive = null;
        } else {
            this.isActive = isActive;
        }
    }

    /**
     * Exposes the shared per-index array to Serializer.childSerializers, deserialize and write.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    public static final void write(DisplayListInputEvent self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] childSerializers = getChildSerializers();
        // The two required elements are written unconditionally, in descriptor order.
        output.encodeStringElement(serialDesc, 0, self.forId);
        output.encodeSerializableElement(serialDesc, 1, childSerializers[1], self.type);
        // A null data is left out unless the encoder wants defaults. On decoding, the missing
        // element leaves bit value 4 clear, and the constructor restores null.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.data != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.data);
        }
        // Same rule for isActive at index 3.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.isActive != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, BooleanSerializer.INSTANCE, self.isActive);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayListInputEvent> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayListInputEvent)) {
            return false;
        }

        DisplayListInputEvent displayListInputEvent = (DisplayListInputEvent) obj;
        if (!Intrinsics.areEqual(this.forId, displayListInputEvent.forId)) {
            return false;
        }
        // type is compared by identity with != rather than through equals.
        if (this.type != displayListInputEvent.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, displayListInputEvent.data)) {
            return false;
        }
        return Intrinsics.areEqual(this.isActive, displayListInputEvent.isActive);
    }

    public int hashCode() {
        // Combines the fields in declaration order with a factor of 31 at each step; the optional
        // fields contribute 0 when null.
        int forId = this.forId.hashCode();
        int i2 = forId * 31;
        int type = this.type.hashCode();
        int i3 = (i2 + type) * 31;
        int data = this.data == null ? 0 : this.data.hashCode();
        int i4 = (i3 + data) * 31;
        Boolean isActive = this.isActive;
        int i5 = isActive != null ? isActive.hashCode() : 0;
        return i4 + i5;
    }

    public String toString() {
        String forId = this.forId;
        DisplayListInputEventType type = this.type;
        String data = this.data;
        Boolean isActive = this.isActive;
        return "DisplayListInputEvent(forId=" + forId + ", type=" + type + ", data=" + ((Object) data) + ", isActive=" + isActive + ")";
    }

    /**
     * Direct constructor with no seen mask. forId and type are passed through checkNotNullParameter, and data and
     * isActive are stored as given, null included.
     */
    public DisplayListInputEvent(String forId, DisplayListInputEventType type, String data, Boolean isActive) {
        Intrinsics.checkNotNullParameter(forId, "forId");
        Intrinsics.checkNotNullParameter(type, "type");
        this.forId = forId;
        this.type = type;
        this.data = data;
        this.isActive = isActive;
    }
}
