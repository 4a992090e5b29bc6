/*
 * Describes a checkbox node: a DisplayNodeInput with a checked state, a required text exposed
 * through getTypeName, optional styling and accessibility strings, a disabled flag and a required
 * id exposed through getSourceId. Its Serializer encodes it under the serial name "checkbox" with
 * eight elements, where element 0 is the superclass's isFocusRequested and elements 1 to 7 are
 * this class's fields. Serialization delegates to the static write, which first calls
 * DisplayNodeInput.writeSelf. Deserialization gathers a presence mask, which the seen0 constructor
 * checks against the four required elements before assigning fields.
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
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class DisplayNodeCheckbox extends DisplayNodeInput {
    public static final Companion Companion = new Companion(null);
    /**
     * Element 1, required in serialized form.
     */
    private final boolean checked;
    /**
     * Returned by getTypeName and written as element 2 through that getter.
     */
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    /**
     * Element 6; deserialize reads it into the local cls.
     */
    private final boolean disabled;
    /**
     * Returned by getSourceId and written as element 7 through that getter.
     */
    private final String id;

    public static final class Serializer implements GeneratedSerializer<DisplayNodeCheckbox> {
        /**
         * Assigned before the static block runs, so the descriptor receives a non-null serializer.
         */
        public static final DisplayNodeCheckbox.Serializer INSTANCE = new DisplayNodeCheckbox.Serializer();
        public static final int fieldCount;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        static {
            fieldCount = 8;
            // Element order fixes indices 0 to 7 for childSerializers, deserialize, write and the
            // bit masks. Elements flagged false (checked, content, disabled, id) must be present
            // when decoding, and the constructor enforces this through mask 198.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("checkbox", INSTANCE, 8);
            generated.addElement("isFocusRequested", true);
            generated.addElement("checked", false);
            generated.addElement("content", false);
            generated.addElement("cssClass", true);
            generated.addElement("ariaLabel", true);
            generated.addElement("ariaRole", true);
            generated.addElement("disabled", false);
            generated.addElement("id", false);
            descriptor = generated;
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
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Indexed like the descriptor: booleans for 0, 1 and 6, plain strings for the non-null
            // 2 and 7, and nullable strings for 3 to 5.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE, stringSerializer};
        }

        @Override
        public final DisplayNodeCheckbox deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            boolean seen = false;
            int idx = 0;
            CompositeDecoder composite = decoder.beginStructure(desc);
            String cssClass = null;
            boolean checked = false;
            String content = null;
            String id = null;
            // Element 0 is not stored by this class; it is handed to the superclass constructor.
            boolean isFocusRequested = false;
            String ariaLabel = null;
            String ariaRole = null;
            // Holds element 6, later passed as disabled.
            boolean cls = false;
            // When the format supplies every element in order, all eight are read directly and idx
            // is set to 255.
            if (composite.decodeSequentially()) {
                isFocusRequested = composite.decodeBooleanElement(desc, 0);
                checked = composite.decodeBooleanElement(desc, 1);
                content = composite.decodeStringElement(desc, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                cssClass = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, cssClass);
                ariaLabel = composite.decodeNullableSerializableElement(desc, 4, stringSerializer, ariaLabel);
                ariaRole = composite.decodeNullableSerializableElement(desc, 5, stringSerializer, ariaRole);
                cls = composite.decodeBooleanElement(desc, 6);
                id = composite.decodeStringElement(desc, 7);
                idx = 255;
            } else {
                seen = true;
                while (seen) {
                    // Returns the next element's index from the input, in any order, or -1 at the
                    // end.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        // -1 ends the element loop. Any index outside 0 to 7 throws UnknownFieldException instead of
                        // being skipped.
                        case -1:
                            seen = false;
                            break;
                        case 0:
                            isFocusRequested = composite.decodeBooleanElement(desc, 0);
                            idx |= 1;
                            break;
                        case 1:
                            checked = composite.decodeBooleanElement(desc, 1);
                            idx |= 2;
                            break;
                        case 2:
                            content = composite.decodeStringElement(desc, 2);
                            idx |= 4;
                            break;
                        case 3:
                            cssClass = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, cssClass);
                            idx |= 8;
                            break;
                        case 4:
                            ariaLabel = composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, ariaLabel);
                            idx |= 16;
                            break;
                        case 5:
                            ariaRole = composite.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, ariaRole);
                            idx |= 32;
                            break;
                        case 6:
                            cls = composite.decodeBooleanElement(desc, 6);
                            idx |= 64;
                            break;
                        case 7:
                            id = composite.decodeStringElement(desc, 7);
                            // The bit for element n is 1 shifted left by n; id at index 7 sets
                            // 128.
                            idx |= 128;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            composite.endStructure(desc);
            // idx is checked by the constructor: input lacking id leaves bit 128 clear, so
            // construction fails with a missing-field error instead of returning an object with a
            // null id.
            return new DisplayNodeCheckbox(idx, isFocusRequested, checked, content, cssClass, ariaLabel, ariaRole, cls, id, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeCheckbox value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = INSTANCE.getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(desc);
            DisplayNodeCheckbox.write(value, composite, desc);
            composite.endStructure(desc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayNodeCheckbox> serializer() {
            return DisplayNodeCheckbox.Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Element 0 is left to DisplayNodeInput.writeSelf, called first with the same encoder and
     * descriptor. Elements 1, 2, 6 and 7 are always written because they are required; 3 to 5 are
     * written only when non-null or when the format asks for defaults.
     */
    public static final void write(DisplayNodeCheckbox self, CompositeEncoder output, SerialDescriptor desc) {
        DisplayNodeInput.writeSelf(self, output, desc);
        output.encodeBooleanElement(desc, 1, self.checked);
        // getTypeName returns content in this class, so element 2 carries content.
        output.encodeStringElement(desc, 2, self.getTypeName());
        if (
                output.shouldEncodeElementDefault(desc, 3)
                        || self.getCssClass() != null
        ) {
            output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (
                output.shouldEncodeElementDefault(desc, 4)
                        || self.getAriaLabel() != null
        ) {
            output.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (
                output.shouldEncodeElementDefault(desc, 5)
                        || self.getAriaRole() != null
        ) {
            output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, self.getAriaRole());
        }
        output.encodeBooleanElement(desc, 6, self.getDisabled());
        output.encodeStringElement(desc, 7, self.getSourceId());
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeCheckbox)) {
            return false;
        } else {
            DisplayNodeCheckbox that = (DisplayNodeCheckbox) other;
            // Equality covers the seven fields declared here, in declaration order; superclass
            // state such as isFocusRequested is not consulted.
            if (this.checked != that.checked) {
                return false;
            } else if (!Intrinsics.areEqual(this.content, that.content)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cssClass, that.cssClass)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaLabel, that.ariaLabel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaRole, that.ariaRole)) {
                return false;
            } else if (this.disabled != that.disabled) {
                return false;
            } else {
                if (!Intrinsics.areEqual(this.id, that.id)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a checked box starts from
        // 1231.
        int result = Boolean.hashCode(this.checked);
        // content and id are dereferenced without a null test; both are required elements.
        result = (result * 31 + this.content.hashCode()) * 31;
        String value = this.cssClass;
        int nullHash = 0;
        int part;
        if (value == null) {
            part = 0;
        } else {
            part = value.hashCode();
        }

        result = (result + part) * 31;
        value = this.ariaLabel;
        if (value == null) {
            part = 0;
        } else {
            part = value.hashCode();
        }

        result = (result + part) * 31;
        value = this.ariaRole;
        // nullHash is 0, the same as the explicit zero used for the earlier null fields.
        part = nullHash;
        if (value != null) {
            part = value.hashCode();
        }

        // Folds ariaRole, disabled and id with multiplier 31, adding id last without a further
        // multiply.
        return ((result + part) * 31 + Boolean.hashCode(this.disabled)) * 31 + this.id.hashCode();
    }

    @Override
    public String getSourceId() {
        return this.id;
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
    public String toString() {
        // Lists only this class's fields.
        return "DisplayNodeCheckbox(checked=" + this.checked + ", content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", disabled=" + this.disabled + ", id=" + this.id + ")";
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    public DisplayNodeCheckbox(int seen0, boolean isFocusRequested, boolean checked, String content, String cssClass, String ariaLabel, String ariaRole, boolean disabled, String id, SerializationConstructorMarker serializationConstructorMarker) {
        // seen0 and element 0 go to the superclass, which is constructed before the checks below.
        super(seen0, isFocusRequested, serializationConstructorMarker);
        // checked, content, disabled and id are required elements
        if ((seen0 & 198) != 198) {
            // 198 is 2 + 4 + 64 + 128. For example seen0 = 67 (bit values 1, 2 and 64) lacks
            // content and id, so this throws; seen0 = 198 passes even with element 0 absent.
            PluginExceptionsKt.throwMissingFieldException(seen0, 198, DisplayNodeCheckbox.Serializer.INSTANCE.getDescriptor());
        }

        // Required fields need no default because the check above guarantees they were read.
        this.checked = checked;
        this.content = content;
        String optional;
        // cssClass, ariaLabel and ariaRole fall back to null when their bits 8, 16 and 32 are
        // clear.
        if ((seen0 & 8) == 0) {
            optional = null;
        } else {
            optional = cssClass;
        }

        this.cssClass = optional;
        if ((seen0 & 16) == 0) {
            optional = null;
        } else {
            optional = ariaLabel;
        }

        this.ariaLabel = optional;
        if ((seen0 & 32) == 0) {
            optional = null;
        } else {
            optional = ariaRole;
        }

        this.ariaRole = optional;
        this.disabled = disabled;
        this.id = id;
    }
}
