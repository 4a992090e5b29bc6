/*
 * Describes a width range by min, max and stepSize, all three required doubles. Deserialization
 * collects them into locals and sets one mask bit per element (1, 2, 4). The constructor throws
 * unless the mask covers all three. Serialization writes them in index order through writeSelf.
 * Values are stored as given; nothing here relates min to max or checks stepSize.
 */
package player.model;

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

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class ImageTemplateWidthConfig {
    public static final ImageTemplateWidthConfigCompanion Companion = new ImageTemplateWidthConfigCompanion(null);
    private final double min;
    private final double max;
    private final double stepSize;

    /**
     * Always writes all three elements, in descriptor order 0, 1, 2.
     */
    public static final void writeSelf(ImageTemplateWidthConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeDoubleElement(serialDesc, 0, self.min);
        output.encodeDoubleElement(serialDesc, 1, self.max);
        output.encodeDoubleElement(serialDesc, 2, self.stepSize);
    }

    public ImageTemplateWidthConfig(int seen1, double min, double max, double stepSize, SerializationConstructorMarker serializationConstructorMarker) {
        // All three fields are required
        if (7 != (seen1 & 7)) {
            // For example, seen1 = 5 (min and stepSize only) gives 5 & 7 = 5, not 7, so max is
            // reported missing.
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, ImageTemplateWidthConfigSerializer.INSTANCE.getDescriptor());
        }
        this.min = min;
        this.max = max;
        this.stepSize = stepSize;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImageTemplateWidthConfig)) {
            return false;
        } else {
            ImageTemplateWidthConfig otherConfig = (ImageTemplateWidthConfig)other;
            // Fields are compared in declaration order with Double.compare, so NaN equals NaN and
            // 0.0 differs from -0.0.
            if (Double.compare(this.min, otherConfig.min) != 0) {
                return false;
            } else if (Double.compare(this.max, otherConfig.max) != 0) {
                return false;
            } else {
                return Double.compare(this.stepSize, otherConfig.stepSize) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, min, max and stepSize all 0.0 each hash to 0, so the result is 0.
        int result = Double.hashCode(this.min);
        result = result * 31 + Double.hashCode(this.max);
        return result * 31 + Double.hashCode(this.stepSize);
    }

    @Override
    public String toString() {
        return "ImageTemplateWidthConfig(min=" + this.min + ", max=" + this.max + ", stepSize=" + this.stepSize + ")";
    }

    public static final class ImageTemplateWidthConfigSerializer implements GeneratedSerializer<ImageTemplateWidthConfig> {
        public static final ImageTemplateWidthConfigSerializer INSTANCE;
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            ImageTemplateWidthConfigSerializer instance = new ImageTemplateWidthConfigSerializer();
            INSTANCE = instance;
            STABILITY = 8;
            // Three elements, each registered as non-optional, matching the constructor's required
            // mask 7.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.ImageTemplateWidthConfig", instance, 3);
            serialDescriptor.addElement("min", false);
            serialDescriptor.addElement("max", false);
            serialDescriptor.addElement("stepSize", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            // One shared double serializer fills all three index slots.
            return new KSerializer[]{doubleSerializer, doubleSerializer, doubleSerializer};
        }

        @Override
        public final ImageTemplateWidthConfig deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            double min;
            double max;
            double stepSize;
            int seenMask;

            // In sequential mode all three doubles come in index order, so the mask is set to 7 at
            // once.
            if (compositeDecoder.decodeSequentially()) {
                min = compositeDecoder.decodeDoubleElement(descriptor, 0);
                max = compositeDecoder.decodeDoubleElement(descriptor, 1);
                stepSize = compositeDecoder.decodeDoubleElement(descriptor, 2);
                seenMask = 7;
            } else {
                // These are placeholders; a 0.0 here is never mistaken for real input, because the
                // constructor checks the mask.
                min = 0.0;
                max = 0.0;
                stepSize = 0.0;
                boolean decoding = true;
                seenMask = 0;

                while(decoding) {
                    // -1 ends the loop; an index outside 0 to 2 throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch(index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            min = compositeDecoder.decodeDoubleElement(descriptor, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            max = compositeDecoder.decodeDoubleElement(descriptor, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            stepSize = compositeDecoder.decodeDoubleElement(descriptor, 2);
                            seenMask |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            compositeDecoder.endStructure(descriptor);
            // Validation happens in the constructor, after the structure has been closed.
            return new ImageTemplateWidthConfig(seenMask, min, max, stepSize, null);
        }

        @Override
        public final void serialize(Encoder encoder, ImageTemplateWidthConfig value) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // writeSelf performs all element writes between the begin and end calls.
            ImageTemplateWidthConfig.writeSelf(value, compositeEncoder, descriptor);
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private ImageTemplateWidthConfigSerializer() {
        }
    }

    public static final class ImageTemplateWidthConfigCompanion {
        public final KSerializer<ImageTemplateWidthConfig> serializer() {
            // Always returns the same singleton serializer.
            return ImageTemplateWidthConfig.ImageTemplateWidthConfigSerializer.INSTANCE;
        }

        private ImageTemplateWidthConfigCompanion() {
        }

        public ImageTemplateWidthConfigCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
