/*
 * Models a button node as an immutable value that kotlinx.serialization reads and writes under the
 * serial name "button". On input, Serializer.deserialize gathers up to twelve elements and a
 * bitmask of the ones that arrived. It hands both to the marker constructor, which checks the
 * required bits, passes element 0 and the mask to the DisplayNodeInput constructor, and sets each
 * optional string to null when its bit is clear. On output, serialize brackets the static write,
 * which calls DisplayNodeInput.writeSelf and then writes elements 1 to 11. click sends a CLICK
 * event through DisplayNodeInteractive.dispatchEvent$default.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Every field is final and is assigned only in the marker constructor, so decoding is the only way
 * the shown code produces a button.
 */
@Serializable
public final class DisplayNodeButton extends DisplayNodeInput {
    /**
     * Companion.serializer() returns Serializer.INSTANCE, which is how callers get the KSerializer
     * for this type.
     */
    public static final Companion Companion = new Companion(null);
    private final String ariaLabel;
    private final String ariaRole;
    private final String buttonStyle;
    /**
     * Holds element 6, which is returned by getTypeName rather than a getter of its own, and
     * write() serializes element 6 from that getter.
     */
    private final String content;
    private final String cssClass;
    private final boolean disabled;
    /**
     * Stored from the element named "id" (index 11) and returned by getSourceId, which write()
     * uses for element 11.
     */
    private final String elementId;
    private final String endIcon;
    private final String icon;
    private final boolean pill;
    private final boolean primary;

    /**
     * Serializer for a twelve-element descriptor. The element indices 0 to 11 must line up across
     * the descriptor, childSerializers(), deserialize(), write() and the bits of seen.
     */
    public static final class Serializer implements GeneratedSerializer<DisplayNodeButton> {
        /**
         * This field is declared above the static block, so INSTANCE is already set when the
         * descriptor is built with it. Moving it below the block would give the descriptor a null
         * serializer.
         */
        public static final Serializer INSTANCE = new Serializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // The second argument of addElement marks the element optional. The elements added
            // with false are the ones checkRequiredFields demands.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("button", INSTANCE, 12);
            // Element 0 is not stored in this class. Its decoded value goes directly to the
            // DisplayNodeInput constructor.
            desc.addElement("isFocusRequested", true);
            desc.addElement("pill", false);
            desc.addElement("primary", false);
            desc.addElement("icon", true);
            desc.addElement("endIcon", true);
            desc.addElement("buttonStyle", true);
            desc.addElement("content", false);
            desc.addElement("cssClass", true);
            desc.addElement("ariaLabel", true);
            desc.addElement("ariaRole", true);
            desc.addElement("disabled", false);
            desc.addElement("id", false);
            descriptor = desc;
        }

        private Serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Entries follow the element-index order. Entries 6 (content) and 11 (id) use the string
         * serializer directly, while the other strings go through getNullable.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer iconSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer endIconSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer buttonStyleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer cssClassSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer ariaLabelSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            KSerializer ariaRoleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            // One BooleanSerializer instance fills slots 0, 1, 2 and 10.
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer, iconSerializer, endIconSerializer, buttonStyleSerializer, stringSerializer, cssClassSerializer, ariaLabelSerializer, ariaRoleSerializer, booleanSerializer, stringSerializer};
        }

        @Override
        public final DisplayNodeButton deserialize(Decoder decoder) {
            // A null decoder throws here, before any structure is opened.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            // Opening the structure here pairs with the single endStructure call after decoding.
            CompositeDecoder input = decoder.beginStructure(desc);
            int seen = 0;
            boolean focusRequested;
            boolean pill;
            boolean primary;
            String icon;
            String endIcon;
            String buttonStyle;
            String content;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            boolean disabled;
            String elementId;
            // In sequential mode the format supplies every element once, in index order, so no
            // index loop or per-element bits are needed.
            if (input.decodeSequentially()) {
                focusRequested = input.decodeBooleanElement(desc, 0);
                pill = input.decodeBooleanElement(desc, 1);
                primary = input.decodeBooleanElement(desc, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                icon = input.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                endIcon = input.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                buttonStyle = input.decodeNullableSerializableElement(desc, 5, stringSerializer, null);
                content = input.decodeStringElement(desc, 6);
                cssClass = input.decodeNullableSerializableElement(desc, 7, stringSerializer, null);
                ariaLabel = input.decodeNullableSerializableElement(desc, 8, stringSerializer, null);
                ariaRole = input.decodeNullableSerializableElement(desc, 9, stringSerializer, null);
                disabled = input.decodeBooleanElement(desc, 10);
                elementId = input.decodeStringElement(desc, 11);
                // 4095 is 2^12 - 1, with all twelve bits set, so the constructor keeps every
                // decoded value and the required check passes.
                seen = 4095;
            } else {
                // These starting values are what an element that never arrives leaves behind. The
                // constructor then decides from seen whether to keep them or to throw.
                boolean reading = true;
                focusRequested = false;
                pill = false;
                primary = false;
                icon = null;
                endIcon = null;
                buttonStyle = null;
                content = null;
                cssClass = null;
                ariaLabel = null;
                ariaRole = null;
                disabled = false;
                elementId = null;
                while (reading) {
                    // An index of -1 ends the loop. Each index n from 0 to 11 sets bit 1 << n, so
                    // content (6) sets 64. Any other index throws UnknownFieldException with that index.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            focusRequested = input.decodeBooleanElement(desc, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            pill = input.decodeBooleanElement(desc, 1);
                            seen |= 2;
                            continue;
                        case 2:
                            primary = input.decodeBooleanElement(desc, 2);
                            seen |= 4;
                            continue;
                        case 3:
                            // The current value is passed as the previous value. A repeated index
                            // 3 replaces icon and sets the same bit again.
                            icon = input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, icon);
                            seen |= 8;
                            continue;
                        case 4:
                            endIcon = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, endIcon);
                            seen |= 16;
                            continue;
                        case 5:
                            buttonStyle = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, buttonStyle);
                            seen |= 32;
                            continue;
                        case 6:
                            content = input.decodeStringElement(desc, 6);
                            seen |= 64;
                            continue;
                        case 7:
                            cssClass = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, cssClass);
                            seen |= 128;
                            continue;
                        case 8:
                            ariaLabel = input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, ariaLabel);
                            seen |= 256;
                            continue;
                        case 9:
                            ariaRole = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, ariaRole);
                            seen |= 512;
                            continue;
                        case 10:
                            disabled = input.decodeBooleanElement(desc, 10);
                            seen |= 1024;
                            continue;
                        case 11:
                            elementId = input.decodeStringElement(desc, 11);
                            seen |= 2048;
                            continue;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Both paths call input.endStructure once, after the last element. A thrown UnknownFieldException skips this call.
            input.endStructure(desc);
            // The trailing null fills the SerializationConstructorMarker slot. That parameter only
            // tells this constructor apart from others.
            return new DisplayNodeButton(seen, focusRequested, pill, primary, icon, endIcon, buttonStyle, content, cssClass, ariaLabel, ariaRole, disabled, elementId, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeButton value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // The element body lives in the static write. beginStructure and endStructure must
            // wrap it exactly once.
            DisplayNodeButton.write(value, output, desc);
            output.endStructure(desc);
        }
    }

    public final void click() {
        // The mask 6 sets bits 1 and 2, which tells dispatchEvent$default to use its own defaults
        // for the two arguments after CLICK. The two nulls in those slots are not read.
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.CLICK, null, null, 6, null);
    }

    /**
     * Called by deserialize. The required check runs inside the super(...) argument, so a missing
     * required element throws before any field is set. Required values are copied as given, and
     * each optional string is kept only when its bit in seen is set.
     */
    public DisplayNodeButton(int seen, boolean focusRequested, boolean pill, boolean primary, String icon, String endIcon, String buttonStyle, String content, String cssClass, String ariaLabel, String ariaRole, boolean disabled, String elementId, SerializationConstructorMarker serializationMarker) {
        super(checkRequiredFields(seen), focusRequested, serializationMarker);
        this.pill = pill;
        this.primary = primary;
        // Example: seen = 4095 & ~8 leaves bit 8 clear, so icon becomes null even if a non-null
        // string was passed.
        if ((seen & 8) == 0) {
            this.icon = null;
        } else {
            this.icon = icon;
        }
        if ((seen & 16) == 0) {
            this.endIcon = null;
        } else {
            this.endIcon = endIcon;
        }
        if ((seen & 32) == 0) {
            this.buttonStyle = null;
        } else {
            this.buttonStyle = buttonStyle;
        }
        // No bit test is needed here, because checkRequiredFields has already proved that bit 64
        // (content) is set.
        this.content = content;
        if ((seen & 128) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 256) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 512) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
        this.disabled = disabled;
        this.elementId = elementId;
    }

    // Fails on a missing required field before the superclass is initialised.
    private static int checkRequiredFields(int seen) {
        // 3142 = 2 + 4 + 64 + 1024 + 2048, the bits of pill, primary, content, disabled and id.
        // These are exactly the elements declared with false in the descriptor. If any of those
        // bits is missing, throwMissingFieldException receives seen, the mask and the descriptor.
        if (3142 != (seen & 3142)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3142, Serializer.INSTANCE.getDescriptor());
        }
        return seen;
    }

    public final boolean getPill() {
        return this.pill;
    }

    public final boolean getPrimary() {
        return this.primary;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getEndIcon() {
        return this.endIcon;
    }

    public final String getButtonStyle() {
        return this.buttonStyle;
    }

    /**
     * Returns content (element 6), not a separate type field. write() relies on this getter for
     * element 6.
     */
    @Override
    public String getTypeName() {
        return this.content;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    public String getAriaLabel() {
        return this.ariaLabel;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    /**
     * Returns elementId, the element named "id". write() and equals both go through this getter.
     */
    @Override
    public String getSourceId() {
        return this.elementId;
    }

    @Override
    public String toString() {
        // Lists the eleven fields of this class under their serial names (elementId prints as
        // "id"). The element-0 flag passed to the superclass is not shown.
        return "DisplayNodeButton(pill=" + this.pill + ", primary=" + this.primary + ", icon=" + this.icon + ", endIcon=" + this.endIcon + ", buttonStyle=" + this.buttonStyle + ", content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", disabled=" + this.disabled + ", id=" + this.elementId + ')';
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier polynomial over the eleven fields in declaration order. Since
        // Boolean.hashCode(false) is 1237, pill = primary = false gives (1237*31 + 1237)*31 =
        // 1227104 here, and int products wrap on overflow.
        int result = (Boolean.hashCode(this.pill) * 31 + Boolean.hashCode(this.primary)) * 31;
        String icon = this.icon;
        result = (result + (icon == null ? 0 : icon.hashCode())) * 31;
        String endIcon = this.endIcon;
        result = (result + (endIcon == null ? 0 : endIcon.hashCode())) * 31;
        String buttonStyle = this.buttonStyle;
        // content and elementId are dereferenced directly, with no null guard, because they come
        // from required elements. A null optional string adds 0.
        result = ((result + (buttonStyle == null ? 0 : buttonStyle.hashCode())) * 31 + this.content.hashCode()) * 31;
        String cssClass = this.cssClass;
        result = (result + (cssClass == null ? 0 : cssClass.hashCode())) * 31;
        String ariaLabel = this.ariaLabel;
        result = (result + (ariaLabel == null ? 0 : ariaLabel.hashCode())) * 31;
        String ariaRole = this.ariaRole;
        return ((result + (ariaRole == null ? 0 : ariaRole.hashCode())) * 31 + Boolean.hashCode(this.disabled)) * 31 + this.elementId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayNodeButton)) {
            return false;
        }
        DisplayNodeButton displayNodeButton = (DisplayNodeButton) obj;
        if (this.pill != displayNodeButton.pill || this.primary != displayNodeButton.primary || !Intrinsics.areEqual(this.icon, displayNodeButton.icon) || !Intrinsics.areEqual(this.endIcon, displayNodeButton.endIcon) || !Intrinsics.areEqual(this.buttonStyle, displayNodeButton.buttonStyle) || !Intrinsics.areEqual(this.content, displayNodeButton.content) || !Intrinsics.areEqual(this.cssClass, displayNodeButton.cssClass) || !Intrinsics.areEqual(getAriaLabel(), displayNodeButton.getAriaLabel()) || !Intrinsics.areEqual(getAriaRole(), displayNodeButton.getAriaRole()) || getDisabled() != displayNodeButton.getDisabled() || !Intrinsics.areEqual(getSourceId(), displayNodeButton.getSourceId())) {
            return false;
        }
        return true;
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayNodeButton> serializer() {
            return Serializer.INSTANCE;
        }

        /**
         * The static Companion field is built through this public constructor while the
         * no-argument one stays private. The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Required elements 1, 2, 6, 10 and 11 are always written. An optional string is written only
     * when shouldEncodeElementDefault says so or the value is non-null, so a null optional is
     * normally omitted and decodes back to null through its clear bit.
     */
    public static final void write(DisplayNodeButton displayNodeButton, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Runs before element 1 so the output follows index order, which the sequential decoding
        // path reads in.
        DisplayNodeInput.writeSelf(displayNodeButton, output, serialDesc);
        output.encodeBooleanElement(serialDesc, 1, displayNodeButton.pill);
        output.encodeBooleanElement(serialDesc, 2, displayNodeButton.primary);
        if (output.shouldEncodeElementDefault(serialDesc, 3) || displayNodeButton.icon != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, displayNodeButton.icon);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || displayNodeButton.endIcon != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, displayNodeButton.endIcon);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || displayNodeButton.buttonStyle != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, displayNodeButton.buttonStyle);
        }
        output.encodeStringElement(serialDesc, 6, displayNodeButton.getTypeName());
        if (output.shouldEncodeElementDefault(serialDesc, 7) || displayNodeButton.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, displayNodeButton.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || displayNodeButton.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, displayNodeButton.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || displayNodeButton.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, displayNodeButton.getAriaRole());
        }
        output.encodeBooleanElement(serialDesc, 10, displayNodeButton.getDisabled());
        output.encodeStringElement(serialDesc, 11, displayNodeButton.getSourceId());
    }
}
