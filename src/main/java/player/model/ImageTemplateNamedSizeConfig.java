/*
 * Pairs a minimum width with a string value and serializes both as required elements. deserialize
 * reads them in any order, or directly when the format allows, and tracks arrivals in a two-bit
 * mask. The constructor then throws if either element is absent. serialize brackets writeSelf
 * between beginStructure and endStructure, and equals, hashCode and toString cover both fields.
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
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

@Serializable
public final class ImageTemplateNamedSizeConfig {
    public static final ImageTemplateNamedSizeConfigCompanion Companion = new ImageTemplateNamedSizeConfigCompanion(null);
    private final double minWidth;
    private final String value;

    /**
     * Writes both elements unconditionally, minWidth at index 0 and value at index 1, matching the
     * descriptor order.
     */
    public static final void writeSelf(ImageTemplateNamedSizeConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeDoubleElement(serialDesc, 0, self.minWidth);
        output.encodeStringElement(serialDesc, 1, self.value);
    }

    public ImageTemplateNamedSizeConfig(int seen1, double minWidth, String value, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are required
        if (3 != (seen1 & 3)) {
            // For example, input carrying only value gives seen1 = 2, and 2 & 3 = 2, so the
            // exception reports minWidth as missing.
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, ImageTemplateNamedSizeConfigSerializer.INSTANCE.getDescriptor());
        }
        this.minWidth = minWidth;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImageTemplateNamedSizeConfig)) {
            return false;
        } else {
            ImageTemplateNamedSizeConfig otherConfig = (ImageTemplateNamedSizeConfig)other;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // keeps equals consistent with Double.hashCode.
            if (Double.compare(this.minWidth, otherConfig.minWidth) != 0) {
                return false;
            } else {
                return Intrinsics.areEqual(this.value, otherConfig.value);
            }
        }
    }

    @Override
    public int hashCode() {
        // For example, minWidth 0.0 hashes to 0, so the result is just value.hashCode().
        return Double.hashCode(this.minWidth) * 31 + this.value.hashCode();
    }

    @Override
    public String toString() {
        return "ImageTemplateNamedSizeConfig(minWidth=" + this.minWidth + ", value=" + this.value + ")";
    }

    public static final class ImageTemplateNamedSizeConfigSerializer implements GeneratedSerializer<ImageTemplateNamedSizeConfig> {
        public static final ImageTemplateNamedSizeConfig.ImageTemplateNamedSizeConfigSerializer INSTANCE;
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            ImageTemplateNamedSizeConfig.ImageTemplateNamedSizeConfigSerializer instance = new ImageTemplateNamedSizeConfig.ImageTemplateNamedSizeConfigSerializer();
            INSTANCE = instance;
            STABILITY = 8;
            // Two elements, both registered as non-optional, so neither may be left out of the
            // input.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.ImageTemplateNamedSizeConfig", instance, 2);
            serialDescriptor.addElement("minWidth", false);
            serialDescriptor.addElement("value", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Index order: a double for minWidth, then a string for value.
            return new KSerializer[]{DoubleSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final ImageTemplateNamedSizeConfig deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            double minWidth;
            String value;
            int seenMask;

            // In sequential mode both elements come in index order, so the mask is set to 3 at
            // once.
            if (compositeDecoder.decodeSequentially()) {
                minWidth = compositeDecoder.decodeDoubleElement(descriptor, 0);
                value = compositeDecoder.decodeStringElement(descriptor, 1);
                seenMask = 3;
            } else {
                // These are placeholders; only the mask tells the constructor whether each element
                // was really read.
                minWidth = 0.0;
                value = null;
                boolean decoding = true;
                seenMask = 0;

                while(decoding) {
                    // -1 ends the loop; an index other than 0 or 1 throws UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch(index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            minWidth = compositeDecoder.decodeDoubleElement(descriptor, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            value = compositeDecoder.decodeStringElement(descriptor, 1);
                            seenMask |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            compositeDecoder.endStructure(descriptor);
            // The constructor checks the mask, so a partial input fails here rather than producing
            // an object with a null value.
            return new ImageTemplateNamedSizeConfig(seenMask, minWidth, value, null);
        }

        @Override
        public final void serialize(Encoder encoder, ImageTemplateNamedSizeConfig value) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // writeSelf does the element writes inside the opened structure.
            ImageTemplateNamedSizeConfig.writeSelf(value, compositeEncoder, descriptor);
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private ImageTemplateNamedSizeConfigSerializer() {
        }
    }

    public static final class ImageTemplateNamedSizeConfigCompanion {
        public final KSerializer<ImageTemplateNamedSizeConfig> serializer() {
            // Always returns the same singleton serializer.
            return ImageTemplateNamedSizeConfig.ImageTemplateNamedSizeConfigSerializer.INSTANCE;
        }

        private ImageTemplateNamedSizeConfigCompanion() {
        }

        public ImageTemplateNamedSizeConfigCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
