/*
 * Models a slider node with a numeric range, a starting value, optional icons, a disabled flag and
 * accessibility strings, and carries its own kotlinx.serialization support. Serializer.deserialize
 * reads elements by index into locals while building a presence bitmask, then hands both to the
 * synthetic constructor. That constructor rejects input missing a required field and sets each
 * absent optional field to null. Writing goes through writeSelf, which lets the superclass write
 * its part first and then writes elements 1 to 11 here. The element indices fixed by the
 * descriptor in the static block are shared by writeSelf, childSerializers, deserialize and the
 * constructor's bit tests, so any reordering must change all of them together.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Element 0 of the serial form is isFocusRequested, handled through DisplayNodeInteractive;
 * indices 1 to 11 map to the fields below in their declaration order.
 */
@Serializable
public final class DisplayNodeSlider extends DisplayNodeInteractive {

    public static final Companion Companion = new Companion(null);

    private final double min;

    private final double max;

    private final double initial;

    private final String icon;

    private final String endIcon;

    private final Boolean disabled;

    /**
     * Serves as the node's type name through getTypeName and is written as element 7.
     */
    private final String content;

    /**
     * Serves as the source id through getSourceId and is written as element 8.
     */
    private final String id;

    private final String cssClass;

    private final String ariaLabel;

    private final String ariaRole;

    /**
     * Called by Serializer.deserialize with seen0 holding the bit 1<<i for each descriptor element
     * i that was read; seen0 is also passed to the superclass, which receives isFocusRequested
     * (bit value 1).
     */
    public DisplayNodeSlider(int seen0, boolean isFocusRequested, double min, double max, double initial, String icon, String endIcon, Boolean disabled, String content, String id, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen0, isFocusRequested, serializationConstructorMarker);
        // min, max, initial, content and id are required fields
        if (398 != (seen0 & 398)) {
            // For example, input without id gives seen0 = 398 - 256 = 142, so the mask test fails;
            // passing the descriptor lets the exception report which required names are absent.
            PluginExceptionsKt.throwMissingFieldException(seen0, 398, Serializer.INSTANCE.getDescriptor());
        }
        this.min = min;
        this.max = max;
        this.initial = initial;
        // A clear bit means the element was not in the input, so the field takes null whatever the
        // argument holds; icon uses 16 = 1<<4 for element 4, endIcon 32 and disabled 64.
        if ((seen0 & 16) == 0) {
            this.icon = null;
        } else {
            this.icon = icon;
        }
        if ((seen0 & 32) == 0) {
            this.endIcon = null;
        } else {
            this.endIcon = endIcon;
        }
        if ((seen0 & 64) == 0) {
            this.disabled = null;
        } else {
            this.disabled = disabled;
        }
        this.content = content;
        this.id = id;
        // cssClass, ariaLabel and ariaRole use bits 512, 1024 and 2048 for elements 9 to 11.
        if ((seen0 & 512) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen0 & 1024) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen0 & 2048) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    /**
     * Writes into a structure that is already open; serialize opens and closes it around this
     * call, and the superclass call comes first so its output precedes elements 1 to 11.
     */
    public static final void writeSelf(DisplayNodeSlider self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
        output.encodeDoubleElement(serialDesc, 1, self.min);
        output.encodeDoubleElement(serialDesc, 2, self.max);
        output.encodeDoubleElement(serialDesc, 3, self.initial);
        // A null optional element is skipped unless the encoder asks for defaults, so it is
        // normally absent rather than written as null; on reading, absence leaves its bit clear
        // and the constructor restores null.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.icon != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.icon);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.endIcon != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.endIcon);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.disabled != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, BooleanSerializer.INSTANCE, self.disabled);
        }
        // content and id go out through the overridden getters, which return those same fields.
        output.encodeStringElement(serialDesc, 7, self.getTypeName());
        output.encodeStringElement(serialDesc, 8, self.getSourceId());
        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 11) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.getAriaRole());
        }
    }

    /**
     * The type name is the content field itself, not a fixed constant.
     */
    @Override
    public String getTypeName() {
        return content;
    }

    /**
     * Doubles are compared with Double.compare, so two NaN values count as equal and 0.0 differs
     * from -0.0, unlike ==; nullable fields use Intrinsics.areEqual, which treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayNodeSlider)) {
            return false;
        }
        DisplayNodeSlider that = (DisplayNodeSlider) obj;
        if (Double.compare(min, that.min) != 0) {
            return false;
        }
        if (Double.compare(max, that.max) != 0) {
            return false;
        }
        if (Double.compare(initial, that.initial) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(icon, that.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(endIcon, that.endIcon)) {
            return false;
        }
        if (!Intrinsics.areEqual(disabled, that.disabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(content, that.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(cssClass, that.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(ariaLabel, that.ariaLabel)) {
            return false;
        }
        return Intrinsics.areEqual(ariaRole, that.ariaRole);
    }

    /**
     * Combines the same eleven fields as equals in a 31-multiplier chain with null contributing 0;
     * content and id have no null guard, so they must be non-null here.
     */
    @Override
    public int hashCode() {
        int result = Double.hashCode(min);
        int result2 = (31 * result) + Double.hashCode(max);
        int result3 = (31 * result2) + Double.hashCode(initial);
        int result4 = (31 * result3) + (icon == null ? 0 : icon.hashCode());
        int result5 = (31 * result4) + (endIcon == null ? 0 : endIcon.hashCode());
        int result6 = (31 * result5) + (disabled == null ? 0 : disabled.hashCode());
        // Three steps are nested in this line: content, then id, then cssClass.
        int result7 = (31 * ((31 * ((31 * result6) + content.hashCode())) + id.hashCode())) + (cssClass == null ? 0 : cssClass.hashCode());
        int result8 = (31 * result7) + (ariaLabel == null ? 0 : ariaLabel.hashCode());
        return (31 * result8) + (ariaRole != null ? ariaRole.hashCode() : 0);
    }

    @Override
    public String getSourceId() {
        return id;
    }

    public String getAriaLabel() {
        return ariaLabel;
    }

    public String getAriaRole() {
        return ariaRole;
    }

    public String getCssClass() {
        return cssClass;
    }

    public final Boolean getDisabled() {
        return disabled;
    }

    public final String getEndIcon() {
        return endIcon;
    }

    @Override
    public String toString() {
        return "DisplayNodeSlider(min=" + min + ", max=" + max + ", initial=" + initial + ", icon=" + icon + ", endIcon=" + endIcon + ", disabled=" + disabled + ", content=" + content + ", id=" + id + ", cssClass=" + cssClass + ", ariaLabel=" + ariaLabel + ", ariaRole=" + ariaRole + ")";
    }

    public final String getIcon() {
        return icon;
    }

    public final double getInitial() {
        return initial;
    }

    public final double getMax() {
        return max;
    }

    public final double getMin() {
        return min;
    }

    /**
     * Sends the value as its decimal string tagged SLIDER_VALUE_CHANGE, e.g. 0.5 becomes "0.5" and
     * 3 becomes "3.0"; the value is not checked against min or max here, and programmatic is
     * passed through unchanged.
     */
    public final void emitValueChange(double value, boolean programmatic) {
        dispatchEvent(DisplayListInputEventType.SLIDER_VALUE_CHANGE, String.valueOf(value), programmatic);
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<DisplayNodeSlider> serializer() {
            return DisplayNodeSlider.Serializer.INSTANCE;
        }

        /**
         * Overload taking an unused marker; the static Companion field calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Singleton serializer; its descriptor is built once in the static block and shared by every
     * call.
     */
    public static final class Serializer implements GeneratedSerializer<DisplayNodeSlider> {

        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;
        public static final int STABLE;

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
         * One serializer per descriptor index 0 to 11, in order; nullable wrappers mark icon,
         * endIcon, disabled, cssClass, ariaLabel and ariaRole, while element 0 uses the plain
         * boolean serializer.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            KSerializer tIcon = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer tEndIcon = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer tDisabled = BuiltinSerializersKt.getNullable(booleanSerializer);
            KSerializer tCssClass = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            KSerializer tAriaLabel = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return new KSerializer[]{booleanSerializer, DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE, tIcon, tEndIcon, tDisabled, StringSerializer.INSTANCE, StringSerializer.INSTANCE, tCssClass, tAriaLabel, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final DisplayNodeSlider deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean isFocusRequested;
            String ariaRole;
            String ariaLabel;
            String cssClass;
            Boolean disabled;
            String endIcon;
            int seen;
            String content;
            String id;
            String icon;
            double min;
            double max;
            double initial;
            // When the format guarantees every element in index order, each is read once directly
            // and seen becomes 4095 (bits 0 to 11 all set), so the required check always passes.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(desc, 0);
                min = input.decodeDoubleElement(desc, 1);
                max = input.decodeDoubleElement(desc, 2);
                initial = input.decodeDoubleElement(desc, 3);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // null is the previous value here because nothing has been read for this element
                // yet.
                icon = input.decodeNullableSerializableElement(desc, 4, stringSerializer, null);
                endIcon = input.decodeNullableSerializableElement(desc, 5, stringSerializer, null);
                disabled = input.decodeNullableSerializableElement(desc, 6, BooleanSerializer.INSTANCE, null);
                content = input.decodeStringElement(desc, 7);
                id = input.decodeStringElement(desc, 8);
                cssClass = input.decodeNullableSerializableElement(desc, 9, stringSerializer, null);
                ariaLabel = input.decodeNullableSerializableElement(desc, 10, stringSerializer, null);
                ariaRole = input.decodeNullableSerializableElement(desc, 11, stringSerializer, null);
                seen = 4095;
            } else {
                // Otherwise elements may arrive in any order or be missing, so locals start at
                // defaults and each decoded index ORs in its bit 1<<index.
                min = 0.0;
                boolean reading = true;
                isFocusRequested = false;
                ariaRole = null;
                cssClass = null;
                ariaLabel = null;
                disabled = null;
                endIcon = null;
                content = null;
                id = null;
                max = 0.0;
                initial = 0.0;
                icon = null;
                seen = 0;
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        // -1 is the end-of-structure signal from decodeElementIndex and ends the
                        // loop.
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            isFocusRequested = input.decodeBooleanElement(desc, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            min = input.decodeDoubleElement(desc, 1);
                            seen |= 2;
                            continue;
                        case 2:
                            max = input.decodeDoubleElement(desc, 2);
                            seen |= 4;
                            continue;
                        case 3:
                            initial = input.decodeDoubleElement(desc, 3);
                            seen |= 8;
                            continue;
                        case 4:
                            // The current local is passed as the previous value for this element.
                            icon = input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, icon);
                            seen |= 16;
                            continue;
                        case 5:
                            endIcon = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, endIcon);
                            seen |= 32;
                            continue;
                        case 6:
                            disabled = input.decodeNullableSerializableElement(desc, 6, BooleanSerializer.INSTANCE, disabled);
                            seen |= 64;
                            continue;
                        case 7:
                            content = input.decodeStringElement(desc, 7);
                            seen |= 128;
                            continue;
                        case 8:
                            id = input.decodeStringElement(desc, 8);
                            seen |= 256;
                            continue;
                        case 9:
                            cssClass = input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, cssClass);
                            seen |= 512;
                            continue;
                        case 10:
                            ariaLabel = input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, ariaLabel);
                            seen |= 1024;
                            continue;
                        case 11:
                            ariaRole = input.decodeNullableSerializableElement(desc, 11, StringSerializer.INSTANCE, ariaRole);
                            seen |= 2048;
                            continue;
                        // An index outside 0 to 11 throws rather than being skipped.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before construction, so a missing required field is reported
            // only after the input has been fully read.
            input.endStructure(desc);
            // For example, input with only min, max, initial, content and id yields seen = 398,
            // which passes the required check and leaves every optional field null.
            return new DisplayNodeSlider(seen, isFocusRequested, min, max, initial, icon, endIcon, disabled, content, id, cssClass, ariaLabel, ariaRole, null);
        }

        /**
         * Opens the structure, delegates all element writing to writeSelf, then closes it.
         */
        @Override
        public final void serialize(Encoder encoder, DisplayNodeSlider value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            DisplayNodeSlider.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        static {
            STABLE = 8;
            // Names the serial form "slider" with 12 elements; the flag on each addElement marks
            // it optional, and the five false ones (1, 2, 3, 7, 8) are exactly the bits in the
            // constructor's required mask 398.
            PluginGeneratedSerialDescriptor generatedDesc = new PluginGeneratedSerialDescriptor("slider", INSTANCE, 12);
            generatedDesc.addElement("isFocusRequested", true);
            generatedDesc.addElement("min", false);
            generatedDesc.addElement("max", false);
            generatedDesc.addElement("initial", false);
            generatedDesc.addElement("icon", true);
            generatedDesc.addElement("endIcon", true);
            generatedDesc.addElement("disabled", true);
            generatedDesc.addElement("content", false);
            generatedDesc.addElement("id", false);
            generatedDesc.addElement("cssClass", true);
            generatedDesc.addElement("ariaLabel", true);
            generatedDesc.addElement("ariaRole", true);
            descriptor = generatedDesc;
        }
    }
}
