/*
 * Holds one DisplayList and converts it to and from kotlinx.serialization's structured form. The
 * nested Serializer builds a one-element descriptor and decodes that element either in a single
 * sequential read or through the index loop. It then passes the seen bits to the marker
 * constructor, which rejects input that lacks data. Encoding goes through the static write, which
 * always emits element 0. Companion.serializer() hands out the same singleton Serializer, and
 * equals, hashCode and toString look only at data.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

// serializable
@Serializable
public final class DisplayListEvent {
    /**
     * Singleton companion; callers reach Serializer.INSTANCE through its serializer() method.
     */
    public static final Companion Companion = new Companion(null);
    public static final int bitSize = 8;
    /**
     * The only property: descriptor index 0, tracked as bit value 1 in the seen mask, and
     * required.
     */
    private final DisplayList data;

    public static final class Serializer implements GeneratedSerializer<DisplayListEvent> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final SerialDescriptor descriptor;

        static {
            // One element named "data", added with optional set to false, so the descriptor marks
            // it required; its index 0 is the one deserialize and write use.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("BottomSheet.displayList", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.addElement("data", false);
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
            // A single slot at index 0, matching the descriptor's one element.
            return new KSerializer[]{DisplayList.DisplayListSerializer.INSTANCE};
        }

        // Decodes an instance
        @Override
        public final DisplayListEvent deserialize(Decoder decoder) {
            DisplayList data;

            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            // Records which elements were read; bit value 1 stands for data at index 0.
            int bits = 0;
            // In sequential mode the decoder promises elements in descriptor order without index
            // lookups, so data is read once and the mask is set to 1 directly.
            if (compositeDecoder.decodeSequentially()) {
                data = (DisplayList) compositeDecoder.decodeSerializableElement(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, null);
                bits = 1;
            } else {
                data = null;
                boolean decoding = true;
                while (decoding) {
                    // Yields the next element's index, or -1 once the structure has no more
                    // elements.
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        // A repeated index decodes again with the earlier value passed as
                        // previousValue, and the returned value replaces it.
                        data = (DisplayList) compositeDecoder.decodeSerializableElement(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, data);
                        bits = 1;
                    } else {
                        // Any index other than 0 cannot belong to this one-element descriptor and
                        // aborts decoding.
                        throw new UnknownFieldException(index);
                    }
                }
            }
            // endStructure comes after every element read, so the decoder can finish the structure
            // before the instance is built.
            compositeDecoder.endStructure(serialDesc);
            // If data never appeared, bits is still 0 and the constructor throws instead of
            // building an instance with null data.
            return new DisplayListEvent(bits, data, null);
        }

        // Encodes an instance
        @Override
        public final void serialize(Encoder encoder, DisplayListEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            DisplayListEvent.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public DisplayListEvent(int seen, DisplayList data, SerializationConstructorMarker serializationConstructorMarker) {
        // data (bit 1) is required. If it is missing, throwMissingFieldException is given seen and the mask.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, Serializer.INSTANCE.getDescriptor());
        }
        this.data = data;
    }

    public final DisplayList getData() {
        return this.data;
    }

    /**
     * Writes element 0 unconditionally; data is required, so there is no default to leave out.
     */
    public static final void write(DisplayListEvent self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, self.data);
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayListEvent> serializer() {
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
        if (!(obj instanceof DisplayListEvent)) {
            return false;
        }
        // Intrinsics.areEqual tolerates null on either side and otherwise delegates to
        // DisplayList.equals.
        return Intrinsics.areEqual(this.data, ((DisplayListEvent) obj).data);
    }

    public int hashCode() {
        return this.data.hashCode();
    }

    public String toString() {
        DisplayList displayList = this.data;
        return "DisplayListEvent(data=" + displayList + ")";
    }
}
