/*
 * Describes a text-input display node: a placeholder, readonly and small flags, a content string,
 * an optional CSS class, ARIA label and role, a disabled flag and an id. It also maps the node to
 * and from kotlinx.serialization's structured form. It extends DisplayNodeInput, whose constructor
 * receives the seen mask and the index-0 isFocusRequested value, and whose writeSelf runs at the
 * start of write. The nested Serializer's ten-element descriptor fixes the indices shared by
 * childSerializers, deserialize, the marker constructor and write. Decoding fills locals plus a
 * bitmask, and the constructor checks the required bits and nulls out absent optional strings;
 * content and id are exposed through the getTypeName and getSourceId overrides, which write also
 * uses.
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

@Serializable
public final class DisplayNodeTextInput extends DisplayNodeInput {
    public static final Companion Companion = new Companion(null);
    /**
     * These fields cover descriptor indices 1 to 9; index 0, isFocusRequested, is not stored here
     * but handed to the superclass constructor.
     */
    private final String placeholder;
    private final boolean readonly;
    private final boolean small;
    /**
     * Index 4, required; getTypeName returns it, and write encodes index 4 through that getter.
     */
    private final String content;
    /**
     * cssClass, ariaLabel and ariaRole (indices 5 to 7, bit values 32, 64 and 128) are the
     * optional strings, and each is null when absent.
     */
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    private final boolean disabled;
    /**
     * Index 9, required; getSourceId returns it, and write encodes index 9 through that getter.
     */
    private final String id;

    public static final class Serializer implements GeneratedSerializer<DisplayNodeTextInput> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Ten elements, where element i maps to bit value 1 << i. Only isFocusRequested,
            // cssClass, ariaLabel and ariaRole are added as optional (true).
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("input-text", INSTANCE, 10);
            pluginGeneratedSerialDescriptor.addElement("isFocusRequested", true);
            pluginGeneratedSerialDescriptor.addElement("placeholder", false);
            pluginGeneratedSerialDescriptor.addElement("readonly", false);
            pluginGeneratedSerialDescriptor.addElement("small", false);
            pluginGeneratedSerialDescriptor.addElement("content", false);
            pluginGeneratedSerialDescriptor.addElement("cssClass", true);
            pluginGeneratedSerialDescriptor.addElement("ariaLabel", true);
            pluginGeneratedSerialDescriptor.addElement("ariaRole", true);
            pluginGeneratedSerialDescriptor.addElement("disabled", false);
            pluginGeneratedSerialDescriptor.addElement("id", false);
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
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer nullableAriaLabelSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer nullableAriaRoleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer nullableCssClassSerializer = BuiltinSerializersKt.getNullable(stringSerializer);

            // Must follow descriptor order. Booleans use BooleanSerializer.INSTANCE, strings use StringSerializer.INSTANCE, and the three
            // optional strings are wrapped by getNullable.
            return new KSerializer[]{BooleanSerializer.INSTANCE, stringSerializer, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, stringSerializer, nullableCssClassSerializer, nullableAriaLabelSerializer, nullableAriaRoleSerializer, BooleanSerializer.INSTANCE, stringSerializer};
        }

        // Decodes an instance
        @Override
        public final DisplayNodeTextInput deserialize(Decoder decoder) {
            boolean isFocusRequested;
            String placeholder;
            String ariaLabel;
            String ariaRole;
            String cssClass;
            boolean disabled;
            String id;
            boolean readonly;
            boolean small;
            String content;

            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            // Bit value 1 << i is set once element i has been decoded.
            int bits = 0;
            // In sequential mode all ten elements are read in index order, so the mask becomes
            // 1023 (2^10 - 1, every bit set).
            if (compositeDecoder.decodeSequentially()) {
                boolean isFocusRequested2 = compositeDecoder.decodeBooleanElement(serialDesc, 0);
                String placeholder2 = compositeDecoder.decodeStringElement(serialDesc, 1);
                boolean readonly2 = compositeDecoder.decodeBooleanElement(serialDesc, 2);
                boolean small2 = compositeDecoder.decodeBooleanElement(serialDesc, 3);
                String content2 = compositeDecoder.decodeStringElement(serialDesc, 4);
                // One StringSerializer reference serves all three nullable string reads.
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                String cssClass2 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
                String ariaLabel2 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
                String ariaRole2 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 7, stringSerializer, null);
                boolean disabled2 = compositeDecoder.decodeBooleanElement(serialDesc, 8);
                String id2 = compositeDecoder.decodeStringElement(serialDesc, 9);
                isFocusRequested = isFocusRequested2;
                placeholder = placeholder2;
                id = id2;
                ariaLabel = ariaLabel2;
                ariaRole = ariaRole2;
                cssClass = cssClass2;
                readonly = readonly2;
                small = small2;
                content = content2;
                disabled = disabled2;
                bits = 1023;
            } else {
                // Elements that never appear keep false or null here; the constructor's bit checks
                // decide whether that is an error or a default.
                boolean isFocusRequested3 = false;
                String placeholder3 = null;
                boolean small3 = false;
                String content3 = null;
                String cssClass3 = null;
                String ariaLabel3 = null;
                String ariaRole3 = null;
                String id3 = null;
                boolean readonly3 = false;
                boolean disabled3 = false;
                boolean decoding = true;
                while (decoding) {
                    // -1 ends the loop; indices 0 to 9 each set their own bit.
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            isFocusRequested3 = compositeDecoder.decodeBooleanElement(serialDesc, 0);
                            bits |= 1;
                            break;
                        case 1:
                            placeholder3 = compositeDecoder.decodeStringElement(serialDesc, 1);
                            bits |= 2;
                            break;
                        case 2:
                            readonly3 = compositeDecoder.decodeBooleanElement(serialDesc, 2);
                            bits |= 4;
                            break;
                        case 3:
                            small3 = compositeDecoder.decodeBooleanElement(serialDesc, 3);
                            bits |= 8;
                            break;
                        case 4:
                            content3 = compositeDecoder.decodeStringElement(serialDesc, 4);
                            bits |= 16;
                            break;
                        case 5:
                            // The earlier cssClass value is passed as previousValue when the index
                            // repeats, and the returned value replaces it.
                            cssClass3 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, cssClass3);
                            bits |= 32;
                            break;
                        case 6:
                            ariaLabel3 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, ariaLabel3);
                            bits |= 64;
                            break;
                        case 7:
                            ariaRole3 = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, ariaRole3);
                            bits |= 128;
                            break;
                        case 8:
                            disabled3 = compositeDecoder.decodeBooleanElement(serialDesc, 8);
                            bits |= 256;
                            break;
                        case 9:
                            id3 = compositeDecoder.decodeStringElement(serialDesc, 9);
                            bits |= 512;
                            break;
                        default:
                            // Any index outside 0 to 9 is unknown to the descriptor and aborts
                            // decoding.
                            throw new UnknownFieldException(index);
                    }
                }
                isFocusRequested = isFocusRequested3;
                placeholder = placeholder3;
                small = small3;
                ariaRole = ariaRole3;
                id = id3;
                ariaLabel = ariaLabel3;
                cssClass = cssClass3;
                readonly = readonly3;
                disabled = disabled3;
                content = content3;
            }

            compositeDecoder.endStructure(serialDesc);
            int index2 = bits;
            // Example: input with every element except isFocusRequested and the three optional
            // strings gives bits 798. The constructor accepts this mask and sets cssClass,
            // ariaLabel and ariaRole to null.
            return new DisplayNodeTextInput(index2, isFocusRequested, placeholder, readonly, small, content, cssClass, ariaLabel, ariaRole, disabled, id, null);
        }

        // Encodes an instance
        @Override
        public final void serialize(Encoder encoder, DisplayNodeTextInput value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            DisplayNodeTextInput.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public DisplayNodeTextInput(int seen, boolean isFocusRequested, String placeholder, boolean readonly, boolean small, String content, String cssClass, String ariaLabel, String ariaRole, boolean disabled, String id, SerializationConstructorMarker serializationConstructorMarker) {
        // Java requires the superclass call first, so DisplayNodeInput receives the full mask and
        // isFocusRequested before this class checks its own required bits.
        super(seen, isFocusRequested, serializationConstructorMarker);

        // 798 = 2+4+8+16+256+512, the bits of indices 1, 2, 3, 4, 8 and 9, which are exactly the
        // required properties. seen 1023 passes. seen 1022 also passes, since bit 0 is optional.
        // seen 510 lacks id and goes to throwMissingFieldException.
        if (798 != (seen & 798)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 798, Serializer.INSTANCE.getDescriptor());
        }
        this.placeholder = placeholder;
        this.readonly = readonly;
        this.small = small;
        this.content = content;
        // Bit value 32 (index 5) clear means cssClass was absent, so the field is null.
        if ((seen & 32) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        // Bit value 64 (index 6) governs ariaLabel in the same way.
        if ((seen & 64) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        // Bit value 128 (index 7) governs ariaRole in the same way.
        if ((seen & 128) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
        this.disabled = disabled;
        this.id = id;
    }

    public static final void write(DisplayNodeTextInput self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The superclass's writeSelf runs before any of indices 1 to 9 are written; index 0 is not
        // encoded anywhere in this method.
        DisplayNodeInput.writeSelf(self, output, serialDesc);
        output.encodeStringElement(serialDesc, 1, self.placeholder);
        output.encodeBooleanElement(serialDesc, 2, self.readonly);
        output.encodeBooleanElement(serialDesc, 3, self.small);
        // Index 4 is written from getTypeName, which returns content, so a decode and re-encode
        // keeps the same value.
        output.encodeStringElement(serialDesc, 4, self.getTypeName());
        // Each optional string is emitted only when it is non-null or the encoder asks for
        // defaults; an omitted one decodes back to null.
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.getAriaRole());
        }
        // disabled and id are required and written unconditionally; id goes through getSourceId.
        output.encodeBooleanElement(serialDesc, 8, self.getDisabled());
        output.encodeStringElement(serialDesc, 9, self.getSourceId());
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    @Override
    public String getSourceId() {
        return this.id;
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayNodeTextInput> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Compares only the nine fields declared in this class, in declaration order; no superclass
     * state is consulted.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayNodeTextInput)) {
            return false;
        }

        DisplayNodeTextInput displayNodeTextInput = (DisplayNodeTextInput) obj;
        if (!Intrinsics.areEqual(this.placeholder, displayNodeTextInput.placeholder)) {
            return false;
        }
        if (this.readonly != displayNodeTextInput.readonly) {
            return false;
        }
        if (this.small != displayNodeTextInput.small) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, displayNodeTextInput.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cssClass, displayNodeTextInput.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaLabel, displayNodeTextInput.ariaLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaRole, displayNodeTextInput.ariaRole)) {
            return false;
        }
        if (this.disabled != displayNodeTextInput.disabled) {
            return false;
        }
        return Intrinsics.areEqual(this.id, displayNodeTextInput.id);
    }

    public int hashCode() {
        // A null optional string hashes to 0; placeholder, content and id are dereferenced
        // directly.
        int cssClass = this.cssClass == null ? 0 : this.cssClass.hashCode();
        int ariaLabel = this.ariaLabel == null ? 0 : this.ariaLabel.hashCode();
        int ariaRole = this.ariaRole != null ? this.ariaRole.hashCode() : 0;
        int hashCode = this.placeholder.hashCode();
        int hashCode2 = Boolean.hashCode(this.readonly);
        int hashCode3 = (hashCode * 31) + hashCode2;
        int hashCode4 = Boolean.hashCode(this.small);
        int hashCode5 = (hashCode3 * 31) + hashCode4;
        int hashCode6 = hashCode5 * 31;
        int hashCode7 = this.content.hashCode();

        // Continues the 31-multiplier chain in declaration order: placeholder, readonly, small,
        // content, cssClass, ariaLabel, ariaRole, disabled and then id.
        int hashCode8 = (((((((hashCode6 + hashCode7) * 31) + cssClass) * 31) + ariaLabel) * 31) + ariaRole) * 31;
        int hashCode9 = Boolean.hashCode(this.disabled);
        int i2 = (hashCode8 + hashCode9) * 31;
        return i2 + this.id.hashCode();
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
        String str = this.placeholder;
        boolean z = this.readonly;
        boolean z2 = this.small;
        String str2 = this.content;
        String str3 = this.cssClass;
        String str4 = this.ariaLabel;
        String str5 = this.ariaRole;
        boolean z3 = this.disabled;
        String str6 = this.id;
        return "DisplayNodeTextInput(placeholder=" + str + ", readonly=" + z + ", small=" + z2 + ", content=" + str2 + ", cssClass=" + ((Object) str3) + ", ariaLabel=" + ((Object) str4) + ", ariaRole=" + ((Object) str5) + ", disabled=" + z3 + ", id=" + str6 + ")";
    }

    public boolean getDisabled() {
        return this.disabled;
    }
}
