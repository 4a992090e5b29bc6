/*
 * Holds a byline display node: required text content, an optional CSS class, an optional ARIA
 * label and role, and a flag that allows HTML, alongside the focus-request flag handled by
 * DisplayNodeGeneric. The nested serializer reads elements into locals, records each one it sees
 * in a bitmask and passes both to the mask-checking constructor. writeSelf does the reverse. The
 * descriptor names the type "byline" and fixes six element indices, which the constructor bits,
 * writeSelf, childSerializers and deserialize must all agree on.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class DisplayNodeByline extends DisplayNodeGeneric {
    public static final DisplayNodeByline.DisplayNodeBylineCompanion Companion = new DisplayNodeByline.DisplayNodeBylineCompanion((DefaultConstructorMarker)null);
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    private final boolean allowHtml;

    public DisplayNodeByline(
            int seen1, boolean isFocusRequested, String content, String cssClass, String ariaLabel, String ariaRole, boolean allowHtml, SerializationConstructorMarker serializationConstructorMarker
    ) {
        // The mask and the focus flag, element 0 in the descriptor, go to the superclass before
        // this class checks its own bits.
        super(seen1, isFocusRequested, serializationConstructorMarker);
        // content (bit 1) and allowHtml (bit 5) are required fields
        if (34 != (seen1 & 34)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 34, DisplayNodeByline.DisplayNodeBylineSerializer.INSTANCE.getDescriptor());
        }

        this.content = content;
        // Bits 2 to 4 mark the optional strings. When a bit is clear the field becomes null, even
        // if a non-null argument was passed.
        if ((seen1 & 4) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }

        if ((seen1 & 8) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }

        if ((seen1 & 16) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }

        this.allowHtml = allowHtml;
    }

    public static final void writeSelf(@NotNull DisplayNodeByline self, @NotNull CompositeEncoder output, @NotNull SerialDescriptor serialDesc) {
        // Parent elements are written first, so output order follows the descriptor. Element 1
        // takes its value from getTypeName, which returns content.
        DisplayNodeGeneric.writeSelf(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 1, self.getTypeName());
        // Each optional string is skipped when null, unless the encoder asks for defaults, and
        // decoding an absent element gives back the same null.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.getCssClass());
        }

        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.getAriaLabel());
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.getAriaRole());
        }

        // allowHtml is a required element, so it is written every time, including when it is
        // false.
        output.encodeBooleanElement(serialDesc, 5, self.getAllowHtml());
    }

    @Override
    @NotNull
    public String getTypeName() {
        // Returns the byline text; writeSelf relies on this getter to emit the content element.
        return this.content;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Only the five fields declared here are compared. The focus flag held by the superclass
        // does not affect equality.
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeByline)) {
            return false;
        } else {
            DisplayNodeByline byline = (DisplayNodeByline)other;
            if (!Intrinsics.areEqual(this.content, byline.content)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cssClass, byline.cssClass)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaLabel, byline.ariaLabel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaRole, byline.ariaRole)) {
                return false;
            } else {
                return this.allowHtml == byline.allowHtml;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, with multiplier 31 and null strings
        // counting as 0, so bylines that are equal hash alike.
        int result = this.content.hashCode();
        int hash = result * 31;
        String value = this.cssClass;
        int roleHash = 0;
        int valueHash;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        hash = (hash + valueHash) * 31;
        value = this.ariaLabel;
        if (value == null) {
            valueHash = 0;
        } else {
            valueHash = value.hashCode();
        }

        hash = (hash + valueHash) * 31;
        value = this.ariaRole;
        if (value != null) {
            roleHash = value.hashCode();
        }

        result = (hash + roleHash) * 31;
        return result + Boolean.hashCode(this.allowHtml);
    }

    @Override
    @NotNull
    public Boolean getAllowHtml() {
        return this.allowHtml;
    }

    @Nullable
    public String getAriaLabel() {
        return this.ariaLabel;
    }

    @Nullable
    public String getAriaRole() {
        return this.ariaRole;
    }

    @Nullable
    public String getCssClass() {
        return this.cssClass;
    }

    @Override
    @NotNull
    public String toString() {
        return "DisplayNodeByline(content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", allowHtml=" + this.allowHtml + ")";
    }

    /**
     * Builds a byline directly and accepts null for each optional string. A null content makes
     * checkNotNullParameter throw.
     */
    public DisplayNodeByline(@NotNull String content, @Nullable String cssClass, @Nullable String ariaLabel, @Nullable String ariaRole, boolean allowHtml) {
        super((DefaultConstructorMarker)null);
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
        this.allowHtml = allowHtml;
    }

    public static final class DisplayNodeBylineSerializer implements GeneratedSerializer<DisplayNodeByline> {
        @NotNull
        public static final DisplayNodeByline.DisplayNodeBylineSerializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int stable = 8;

        private DisplayNodeBylineSerializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            // Serializers are listed by descriptor index, 0 to 5, with the three optional strings
            // wrapped as nullable. The order must match deserialize and writeSelf.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer cssClassSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer ariaLabelSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer ariaRoleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            return new KSerializer[]{BooleanSerializer.INSTANCE, stringSerializer, cssClassSerializer, ariaLabelSerializer, ariaRoleSerializer, BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public final DisplayNodeByline deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean isFocusRequested;
            boolean allowHtml;
            String content;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            int seen;
            // Sequential mode reads every element in index order and sets seen to 63, all six
            // bits, so the required-field check in the constructor cannot fail on this path.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(desc, 0);
                content = input.decodeStringElement(desc, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                cssClass = input.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                ariaLabel = input.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                ariaRole = input.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                allowHtml = input.decodeBooleanElement(desc, 5);
                seen = 63;
            } else {
                boolean reading = true;
                isFocusRequested = false;
                seen = 0;
                content = null;
                cssClass = null;
                ariaLabel = null;
                ariaRole = null;
                allowHtml = false;
                while (reading) {
                    // An index of -1 means the structure has no more elements. Any index above 5
                    // is rejected with UnknownFieldException.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            isFocusRequested = input.decodeBooleanElement(desc, 0);
                            // Each case ORs in the bit for its index, 2 to the power of the index;
                            // for example, index 3 adds 8.
                            seen |= 1;
                            break;
                        case 1:
                            content = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            cssClass = input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, cssClass);
                            seen |= 4;
                            break;
                        case 3:
                            ariaLabel = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, ariaLabel);
                            seen |= 8;
                            break;
                        case 4:
                            ariaRole = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, ariaRole);
                            seen |= 16;
                            break;
                        case 5:
                            allowHtml = input.decodeBooleanElement(desc, 5);
                            seen |= 32;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // If the loop never met content or allowHtml, bit 1 or bit 5 is missing from seen and
            // this call throws. Optional strings that were never read stay null.
            return new DisplayNodeByline(seen, isFocusRequested, content, cssClass, ariaLabel, ariaRole, allowHtml, (SerializationConstructorMarker)null);
        }

        @Override
        public final void serialize(@NotNull Encoder encoder, @NotNull DisplayNodeByline value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // writeSelf writes the elements, and beginStructure and endStructure must bracket it.
            DisplayNodeByline.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // No type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            DisplayNodeByline.DisplayNodeBylineSerializer serializer = new DisplayNodeByline.DisplayNodeBylineSerializer();
            INSTANCE = serializer;
            // The false flags make content and allowHtml required, the same pair as mask 34 in the
            // constructor. The true flags mark the other four as optional.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("byline", serializer, 6);
            serialDescriptor.addElement("isFocusRequested", true);
            serialDescriptor.addElement("content", false);
            serialDescriptor.addElement("cssClass", true);
            serialDescriptor.addElement("ariaLabel", true);
            serialDescriptor.addElement("ariaRole", true);
            serialDescriptor.addElement("allowHtml", false);
            descriptor = serialDescriptor;
        }
    }

    public static final class DisplayNodeBylineCompanion {
        private DisplayNodeBylineCompanion() {
        }

        @NotNull
        public final KSerializer<DisplayNodeByline> serializer() {
            // Returns the single instance created in the serializer's static block.
            return DisplayNodeByline.DisplayNodeBylineSerializer.INSTANCE;
        }

        public DisplayNodeBylineCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
