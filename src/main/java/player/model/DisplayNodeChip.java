/*
 * Holds a chip display node and converts it to and from kotlinx.serialization form.
 * ChipSerializer.deserialize gathers up to seven elements and records which ones arrived in a bit
 * mask. It hands that mask to the constructor, which rejects input lacking highlight, content or
 * allowHtml and sets absent optional strings to null. Serialization goes the other way through
 * writeSelf: it first lets the parent chain write inherited elements, then writes indices 1 to 6.
 * Index 0 is isFocusRequested and goes to the parent constructor; the descriptor, childSerializers
 * and both decode branches must list the elements in the same order.
 */
package player.model;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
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
public final class DisplayNodeChip extends DisplayNodeGeneric {
    /**
     * Callers reach ChipSerializer.INSTANCE through this object.
     */
    public static final ChipCompanion Companion = new ChipCompanion(null);
    private final boolean highlight;
    /**
     * Read back through getTypeName, and written at index 2 under the element name content.
     */
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    private final boolean allowHtml;

    /**
     * Optional strings are written only when non-null or when the format asks for defaults to be
     * encoded. A null cssClass is otherwise left out, and on decoding its mask bit 8 stays clear,
     * so it comes back as null.
     */
    public static final void writeSelf(DisplayNodeChip self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeGeneric.writeSelf(self, output, serialDesc);
        // highlight is required, so it is always written, even when false.
        output.encodeBooleanElement(serialDesc, 1, self.highlight);
        // getTypeName() returns content, so index 2 carries the content text.
        output.encodeStringElement(serialDesc, 2, self.getTypeName());
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.getCssClass());
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.getAriaLabel());
        }

        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.getAriaRole());
        }

        // allowHtml is required and always written; index 6 must match the last descriptor
        // element.
        output.encodeBooleanElement(serialDesc, 6, self.getAllowHtml());
    }

    /**
     * seen1 has one bit per element index: 1 for isFocusRequested, 2 highlight, 4 content, 8
     * cssClass, 16 ariaLabel, 32 ariaRole, 64 allowHtml. The parent constructor receives the same
     * mask for its own checks.
     */
    public DisplayNodeChip(int seen1, boolean isFocusRequested, boolean highlight, String content, String cssClass, String ariaLabel, String ariaRole, boolean allowHtml, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen1, isFocusRequested, serializationConstructorMarker);
        // highlight, content and allowHtml (bits 1, 2 and 6) are required
        if (70 != (seen1 & 70)) {
            // For example, seen1 = 7 (isFocusRequested, highlight, content) gives 7 & 70 = 6, so
            // allowHtml is reported missing.
            PluginExceptionsKt.throwMissingFieldException(seen1, 70, DisplayNodeChip.ChipSerializer.INSTANCE.getDescriptor());
        }
        this.highlight = highlight;
        this.content = content;
        // A clear bit means the element never arrived, so the passed placeholder is ignored and
        // the field is forced to null.
        if ((seen1 & 8) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }

        if ((seen1 & 16) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }

        if ((seen1 & 32) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }

        this.allowHtml = allowHtml;
    }

    @Override
    public String getTypeName() {
        // The chip's type name is its text; writeSelf relies on this to fill index 2.
        return this.content;
    }

    public final boolean getHighlight() {
        return this.highlight;
    }

    @Override
    public Boolean getAllowHtml() {
        return this.allowHtml;
    }

    public String getAriaLabel() {
        return this.ariaLabel;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeChip)) {
            return false;
        } else {
            DisplayNodeChip otherChip = (DisplayNodeChip)other;
            if (this.highlight != otherChip.highlight) {
                return false;
            } else if (!Intrinsics.areEqual(this.content, otherChip.content)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cssClass, otherChip.cssClass)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaLabel, otherChip.ariaLabel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaRole, otherChip.ariaRole)) {
                return false;
            } else {
                return this.allowHtml == otherChip.allowHtml;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with the 31 multiplier, and null strings contribute
        // 0. For example, highlight false starts the result at Boolean.hashCode(false) = 1237,
        // which becomes 1237 * 31 plus the content hash.
        int result = Boolean.hashCode(this.highlight);
        result = result * 31 + this.content.hashCode();
        result *= 31;
        String cssClassValue = this.cssClass;
        result += cssClassValue != null ? cssClassValue.hashCode() : 0;
        result *= 31;
        String ariaLabelValue = this.ariaLabel;
        result += ariaLabelValue != null ? ariaLabelValue.hashCode() : 0;
        result *= 31;
        String ariaRoleValue = this.ariaRole;
        result += ariaRoleValue != null ? ariaRoleValue.hashCode() : 0;
        result = result * 31 + Boolean.hashCode(this.allowHtml);
        return result;
    }

    @Override
    public String toString() {
        // Like equals, this leaves out the inherited isFocusRequested.
        return "DisplayNodeChip(highlight=" + this.highlight + ", content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", allowHtml=" + this.allowHtml + ")";
    }

    public static final class ChipSerializer implements GeneratedSerializer<DisplayNodeChip> {
        public static final ChipSerializer INSTANCE;
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
        }

        @Override
        public final DisplayNodeChip deserialize(Decoder decoder) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            boolean isFocusRequested;
            boolean highlight;
            String content;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            boolean allowHtml;
            int seenMask;

            // In sequential mode the format supplies every element in index order, so all seven
            // are read directly and the mask is 127, with all seven bits set.
            if (compositeDecoder.decodeSequentially()) {
                isFocusRequested = compositeDecoder.decodeBooleanElement(descriptor, 0);
                highlight = compositeDecoder.decodeBooleanElement(descriptor, 1);
                content = compositeDecoder.decodeStringElement(descriptor, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                cssClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, stringSerializer, null);
                ariaLabel = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, stringSerializer, null);
                ariaRole = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, stringSerializer, null);
                allowHtml = compositeDecoder.decodeBooleanElement(descriptor, 6);
                seenMask = 127;
            } else {
                // These starting values are placeholders; the mask, not the values, tells the
                // constructor what actually arrived.
                boolean decoding = true;
                isFocusRequested = false;
                highlight = false;
                seenMask = 0;
                content = null;
                cssClass = null;
                ariaLabel = null;
                ariaRole = null;
                allowHtml = false;

                while (decoding) {
                    // -1 marks the end of the structure; any index outside 0 to 6 throws
                    // UnknownFieldException.
                    int index = compositeDecoder.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            isFocusRequested = compositeDecoder.decodeBooleanElement(descriptor, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            highlight = compositeDecoder.decodeBooleanElement(descriptor, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            content = compositeDecoder.decodeStringElement(descriptor, 2);
                            seenMask |= 4;
                            break;
                        case 3:
                            // The current value is passed as the previous one, which the decoder
                            // may use if the element appears more than once.
                            cssClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, cssClass);
                            seenMask |= 8;
                            break;
                        case 4:
                            ariaLabel = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, ariaLabel);
                            seenMask |= 16;
                            break;
                        case 5:
                            ariaRole = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, ariaRole);
                            seenMask |= 32;
                            break;
                        case 6:
                            allowHtml = compositeDecoder.decodeBooleanElement(descriptor, 6);
                            seenMask |= 64;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            // Closes the structure opened above before the object is built, so the missing-field
            // check runs only after the input structure has been read to its end.
            compositeDecoder.endStructure(descriptor);
            return new DisplayNodeChip(seenMask, isFocusRequested, highlight, content, cssClass, ariaLabel, ariaRole, allowHtml, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeChip value) {
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
            // writeSelf does all element writes between the begin and end calls.
            DisplayNodeChip.writeSelf(value, compositeEncoder, descriptor);
            compositeEncoder.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private ChipSerializer() {
        }

        static {
            ChipSerializer instance = new ChipSerializer();
            INSTANCE = instance;
            STABILITY = 8;
            // The serial name "chip" is the key the sealed serializer in DisplayNodeGeneric uses
            // to pick this class. The flag in each addElement marks an element optional. Only
            // isFocusRequested and the three css and aria strings may be absent, which matches the
            // required mask 70 checked in the constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("chip", instance, 7);
            serialDescriptor.addElement("isFocusRequested", true);
            serialDescriptor.addElement("highlight", false);
            serialDescriptor.addElement("content", false);
            serialDescriptor.addElement("cssClass", true);
            serialDescriptor.addElement("ariaLabel", true);
            serialDescriptor.addElement("ariaRole", true);
            serialDescriptor.addElement("allowHtml", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class ChipCompanion {
        public final KSerializer<DisplayNodeChip> serializer() {
            // Always returns the same singleton.
            return DisplayNodeChip.ChipSerializer.INSTANCE;
        }

        private ChipCompanion() {
        }

        public ChipCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
