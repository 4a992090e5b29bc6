/*
 * Models a paragraph display node holding text content, optional css and aria strings and an
 * allowHtml flag, with its own kotlinx.serialization support. serialize opens a structure and
 * calls writeSelf, which lets DisplayNodeGeneric write index 0 and then writes indices 1–5.
 * deserialize reads elements into locals, records a seen bitmask and passes both to the bitmask
 * constructor. That constructor requires bits 2 and 32 (content and allowHtml) and sets the three
 * optional strings to null when their bits are clear. Element indices, bit values and descriptor
 * order must stay aligned across all three.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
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
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class DisplayNodeParagraph extends DisplayNodeGeneric {
    /**
     * Built with a null marker, which only picks the constructor that delegates to the private
     * one.
     */
    public static final DisplayNodeParagraphCompanion Companion = new DisplayNodeParagraphCompanion(null);
    /**
     * Serialized at index 1 and returned by getTypeName().
     */
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    /**
     * Stored as a primitive but exposed boxed through getAllowHtml().
     */
    private final boolean allowHtml;

    // Used by the serializer; each bit of seen marks a decoded field.
    public DisplayNodeParagraph(int seen, boolean isFocusRequested, String content, String cssClass, String ariaLabel, String ariaRole, boolean allowHtml, SerializationConstructorMarker serializationConstructorMarker) {
        // isFocusRequested (index 0) and its bit go to the superclass; this constructor checks
        // only its own indices.
        super(seen, isFocusRequested, serializationConstructorMarker);
        // 34 = 2 + 32, so content (index 1) and allowHtml (index 5) are required. Example: seen =
        // 6 (content and cssClass) gives 6 & 34 = 2, which raises the missing-field error.
        if (34 != (seen & 34)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 34, DisplayNodeParagraphSerializer.INSTANCE.getDescriptor());
        }
        this.content = content;
        // A clear bit stores null whatever argument was passed; bits 4, 8 and 16 stand for indices
        // 2, 3 and 4.
        if ((seen & 4) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 8) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 16) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
        // No bit test is needed, because the 34 check already guarantees bit 32.
        this.allowHtml = allowHtml;
    }

    /**
     * Writes in descriptor order after DisplayNodeGeneric.writeSelf handles index 0. content goes
     * through getTypeName() at index 1. The optional strings at 2–4 are written only when non-null
     * or when the format asks for defaults. allowHtml is written at 5 every time, because decoding
     * requires it.
     */
    public static final void writeSelf(DisplayNodeParagraph self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeGeneric.writeSelf(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 1, self.getTypeName());
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.getAriaRole());
        }
        // getAllowHtml() is unboxed here; it comes from Boolean.valueOf on the primitive field, so
        // it is not null.
        output.encodeBooleanElement(serialDesc, 5, self.getAllowHtml());
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * Compares the five fields of this class directly; isFocusRequested goes to the superclass and
     * is not compared.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayNodeParagraph)) {
            return false;
        }
        DisplayNodeParagraph other = (DisplayNodeParagraph) o;
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cssClass, other.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaLabel, other.ariaLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaRole, other.ariaRole)) {
            return false;
        }
        return this.allowHtml == other.allowHtml;
    }

    public int hashCode() {
        // Uses the same fields as equals. content is dereferenced directly, a null optional string
        // adds 0, and allowHtml is hashed through the boxed getter.
        int hash = this.content.hashCode() * 31;
        int hash2 = hash + (this.cssClass == null ? 0 : this.cssClass.hashCode());
        return ((((((hash2 * 31) + (this.ariaLabel == null ? 0 : this.ariaLabel.hashCode())) * 31) + (this.ariaRole != null ? this.ariaRole.hashCode() : 0)) * 31) + Boolean.hashCode(getAllowHtml()));
    }

    @Override
    public Boolean getAllowHtml() {
        return Boolean.valueOf(this.allowHtml);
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

    public String toString() {
        // Builds the string from the fields and the boxed getter; the superclass's
        // isFocusRequested is left out.
        return "DisplayNodeParagraph(content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", allowHtml=" + getAllowHtml() + ")";
    }

    public static final class DisplayNodeParagraphCompanion {
        private DisplayNodeParagraphCompanion() {
        }

        public final KSerializer<DisplayNodeParagraph> serializer() {
            return DisplayNodeParagraphSerializer.INSTANCE;
        }

        public DisplayNodeParagraphCompanion(DefaultConstructorMarker defaultsMarker) {
            this();
        }
    }

    public static final class DisplayNodeParagraphSerializer implements GeneratedSerializer<DisplayNodeParagraph> {
        public static final int STABLE_VERSION = 8;
        /**
         * INSTANCE sits above DESCRIPTOR so that it is already set when passed to the descriptor
         * during static initialization.
         */
        public static final DisplayNodeParagraphSerializer INSTANCE = new DisplayNodeParagraphSerializer();
        /**
         * Six elements. The true flags mark isFocusRequested and the three strings optional,
         * matching the 34 mask, and the sequential path's 63 sets all six bits.
         */
        private static final SerialDescriptor DESCRIPTOR = new PluginGeneratedSerialDescriptor("paragraph", INSTANCE, 6);

        static {
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("isFocusRequested", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("content", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("cssClass", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("ariaLabel", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("ariaRole", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("allowHtml", false);
        }

        private DisplayNodeParagraphSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // Falls back to the interface default, since this class has no type parameters.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            // One serializer per index, in order 0–5. Each of the three optional strings wraps
            // StringSerializer.INSTANCE.
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE};
        }

        @Override
        public DisplayNodeParagraph deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder desc = decoder.beginStructure(serialDesc);
            // This branch runs only when the format supplies every element once and in order, so
            // all six are read in turn.
            if (desc.decodeSequentially()) {
                boolean isFocusRequested = desc.decodeBooleanElement(serialDesc, 0);
                String content = desc.decodeStringElement(serialDesc, 1);
                String cssClass = (String) desc.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                String ariaLabel = (String) desc.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, null);
                String ariaRole = (String) desc.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, null);
                boolean allowHtml = desc.decodeBooleanElement(serialDesc, 5);
                desc.endStructure(serialDesc);
                // 63 = 1+2+4+8+16+32, one bit per element read.
                return new DisplayNodeParagraph(63, isFocusRequested, content, cssClass, ariaLabel, ariaRole, allowHtml, null);
            }
            boolean z = true;
            int index = 0;
            // seen starts empty, and each case below ORs in 1 << index.
            int seen = 0;
            boolean allowHtml2 = false;
            boolean isFocusRequested2 = false;
            String content2 = null;
            String cssClass2 = null;
            String ariaLabel2 = null;
            String ariaRole2 = null;
            // Indices may arrive in any order, and a repeated index overwrites the earlier value.
            // An index outside 0–5 throws UnknownFieldException. allowHtml2 starts as false, but a missing allowHtml
            // still reaches the constructor's 34 check.
            while (z) {
                index = desc.decodeElementIndex(serialDesc);
                switch (index) {
                    case -1:
                        z = false;
                        break;
                    case 0:
                        isFocusRequested2 = desc.decodeBooleanElement(serialDesc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        content2 = desc.decodeStringElement(serialDesc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        cssClass2 = (String) desc.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, cssClass2);
                        seen |= 4;
                        break;
                    case 3:
                        ariaLabel2 = (String) desc.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, ariaLabel2);
                        seen |= 8;
                        break;
                    case 4:
                        ariaRole2 = (String) desc.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, ariaRole2);
                        seen |= 16;
                        break;
                    case 5:
                        allowHtml2 = desc.decodeBooleanElement(serialDesc, 5);
                        seen |= 32;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            desc.endStructure(serialDesc);
            // Example: input with only indices 1 and 5 gives seen = 34. The check passes and all
            // three optional strings become null.
            return new DisplayNodeParagraph(seen, isFocusRequested2, content2, cssClass2, ariaLabel2, ariaRole2, allowHtml2, null);
        }

        @Override
        public void serialize(Encoder encoder, DisplayNodeParagraph value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // writeSelf runs between beginStructure and endStructure so that every element lands
            // inside this structure.
            DisplayNodeParagraph.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }
}
