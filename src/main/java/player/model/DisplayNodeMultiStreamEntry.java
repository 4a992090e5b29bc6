/*
 * Models one selectable entry of a multi-stream list as an interactive display node, with its own
 * kotlinx.serialization support. Encoding runs serialize → writeSelf. writeSelf lets
 * DisplayNodeInteractive write index 0 and then writes indices 1–9. Decoding runs through
 * deserialize, which gathers values and a seen bitmask and hands both to the bitmask constructor.
 * Three things must stay in step across these places: the descriptor's element order, the bit each
 * index sets (index n sets 1 << n) and the required mask 126. Companion.serializer() hands out the
 * single serializer instance, and click() forwards a CLICK event through the inherited dispatch.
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
public final class DisplayNodeMultiStreamEntry extends DisplayNodeInteractive {
    /**
     * Built with a null marker, which only selects the constructor that delegates to the private
     * no-argument one.
     */
    public static final DisplayNodeMultiStreamEntryCompanion Companion = new DisplayNodeMultiStreamEntryCompanion(null);
    /**
     * Written at index 1 through getSourceId() and carried under the serial name "id".
     */
    private final String entryId;
    /**
     * Returned by getTypeName() and written at index 2 under the serial name "content".
     */
    private final String content;
    /**
     * Written at index 3 under the serial name "isSelected".
     */
    private final boolean selected;
    private final String image;
    private final String startTime;
    private final String endTime;
    /**
     * cssClass, ariaLabel and ariaRole are the only fields here that may hold null; each becomes
     * null when its bit in seen is clear.
     */
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    // Used by the serializer; each bit of seen marks a decoded field.
    public DisplayNodeMultiStreamEntry(int seen, boolean isFocusRequested, String entryId, String content, boolean selected, String image, String startTime, String endTime, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker serializationConstructorMarker) {
        // The superclass gets the full mask together with isFocusRequested (index 0), so this
        // constructor only checks bits 2 and higher.
        super(seen, isFocusRequested, serializationConstructorMarker);
        // 126 is 2+4+8+16+32+64, that is indices 1–6 (id to endTime), the required elements.
        // Example: seen = 95 lacks bit 32 (startTime), so 95 & 126 = 94 ≠ 126 and the
        // missing-field error is raised before any field is set.
        if (126 != (seen & 126)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 126, DisplayNodeMultiStreamEntrySerializer.INSTANCE.getDescriptor());
        }
        // Required fields are stored as given once the mask check has passed.
        this.entryId = entryId;
        this.content = content;
        this.selected = selected;
        this.image = image;
        this.startTime = startTime;
        this.endTime = endTime;
        // Bit 128 is index 7. When it is clear, null is stored even if a cssClass argument was
        // passed. The same pattern uses 256 for ariaLabel and 512 for ariaRole.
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
    }

    /**
     * Writes elements in descriptor order. The superclass call covers index 0, so this method
     * starts at 1. The indices here, the descriptor and deserialize() must agree, or encoded data no longer
     * decodes.
     */
    public static final void writeSelf(DisplayNodeMultiStreamEntry self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
        // Index 1 takes getSourceId(), which returns entryId, and index 2 takes getTypeName(),
        // which returns content. Changing either getter changes what is written at that index.
        output.encodeStringElement(serialDesc, 1, self.getSourceId());
        output.encodeStringElement(serialDesc, 2, self.getTypeName());
        output.encodeBooleanElement(serialDesc, 3, self.selected);
        output.encodeStringElement(serialDesc, 4, self.image);
        output.encodeStringElement(serialDesc, 5, self.startTime);
        output.encodeStringElement(serialDesc, 6, self.endTime);
        // An optional string is written only when it is non-null or the format asks for defaults.
        // Example: cssClass null with shouldEncodeElementDefault false leaves index 7 out.
        // Decoding then leaves bit 128 clear, so the constructor restores null.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, self.getAriaRole());
        }
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * Compares the nine fields of this class one by one, the optional ones through their getters.
     * isFocusRequested goes to the superclass and takes no part here, so two entries that differ
     * only in it are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayNodeMultiStreamEntry)) {
            return false;
        }
        DisplayNodeMultiStreamEntry other = (DisplayNodeMultiStreamEntry) o;
        if (!Intrinsics.areEqual(this.entryId, other.entryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (this.selected != other.selected) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, other.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, other.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, other.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(getCssClass(), other.getCssClass())) {
            return false;
        }
        if (!Intrinsics.areEqual(getAriaLabel(), other.getAriaLabel())) {
            return false;
        }
        if (!Intrinsics.areEqual(getAriaRole(), other.getAriaRole())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same nine fields as equals. The five
        // required strings are dereferenced directly, while a null optional string adds 0.
        int hash = (((((((this.entryId.hashCode() * 31) + this.content.hashCode()) * 31) + Boolean.hashCode(this.selected)) * 31) + this.image.hashCode()) * 31) + this.startTime.hashCode();
        return ((((((((hash * 31) + this.endTime.hashCode()) * 31) + (getCssClass() == null ? 0 : getCssClass().hashCode())) * 31) + (getAriaLabel() == null ? 0 : getAriaLabel().hashCode())) * 31) + (getAriaRole() != null ? getAriaRole().hashCode() : 0));
    }

    @Override
    public String getSourceId() {
        return this.entryId;
    }

    public final void click() {
        // Only the event type is supplied. Mask 6 marks the second and third arguments, passed as
        // null, to take their declared defaults.
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.CLICK, null, null, 6, null);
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

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Labels follow the serial names (id, isSelected) rather than the field names.
     */
    public String toString() {
        return "DisplayNodeMultiStreamEntry(id=" + this.entryId + ", content=" + this.content + ", isSelected=" + this.selected + ", image=" + this.image + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", cssClass=" + getCssClass() + ", ariaLabel=" + getAriaLabel() + ", ariaRole=" + getAriaRole() + ")";
    }

    public static final class DisplayNodeMultiStreamEntryCompanion {
        private DisplayNodeMultiStreamEntryCompanion() {
        }

        /**
         * Returns the shared singleton; no serializer is created per call.
         */
        public final KSerializer<DisplayNodeMultiStreamEntry> serializer() {
            return DisplayNodeMultiStreamEntrySerializer.INSTANCE;
        }

        public DisplayNodeMultiStreamEntryCompanion(DefaultConstructorMarker defaultsMarker) {
            this();
        }
    }

    /**
     * A stateless singleton whose only state is the static descriptor.
     */
    public static final class DisplayNodeMultiStreamEntrySerializer implements GeneratedSerializer<DisplayNodeMultiStreamEntry> {
        public static final int STABLE_VERSION = 8;
        /**
         * Static fields initialize in textual order, and DESCRIPTOR passes INSTANCE to its
         * descriptor. INSTANCE must therefore stay above DESCRIPTOR, or null would be passed.
         */
        public static final DisplayNodeMultiStreamEntrySerializer INSTANCE = new DisplayNodeMultiStreamEntrySerializer();
        /**
         * The size 10 must match the ten addElement calls below and the ten bits of 1023 used on
         * the sequential path. The true flags make isFocusRequested, cssClass, ariaLabel and
         * ariaRole optional, which matches the required mask 126.
         */
        private static final SerialDescriptor DESCRIPTOR = new PluginGeneratedSerialDescriptor("multiStreamEntry", INSTANCE, 10);

        static {
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("isFocusRequested", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("id", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("content", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("isSelected", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("image", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("startTime", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("endTime", false);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("cssClass", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("ariaLabel", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("ariaRole", true);
        }

        private DisplayNodeMultiStreamEntrySerializer() {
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
            // One serializer per index, in descriptor order 0–9. Each of the three optional
            // strings wraps StringSerializer.INSTANCE.
            return new KSerializer[]{BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public DisplayNodeMultiStreamEntry deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            // The structure opened here is closed by endStructure before each return.
            CompositeDecoder desc = decoder.beginStructure(serialDesc);
            // This branch runs when the format reports that every element comes once and in index
            // order, so no index loop is needed.
            if (desc.decodeSequentially()) {
                boolean isFocusRequested = desc.decodeBooleanElement(serialDesc, 0);
                String entryId = desc.decodeStringElement(serialDesc, 1);
                String content = desc.decodeStringElement(serialDesc, 2);
                boolean selected = desc.decodeBooleanElement(serialDesc, 3);
                String image = desc.decodeStringElement(serialDesc, 4);
                String startTime = desc.decodeStringElement(serialDesc, 5);
                String endTime = desc.decodeStringElement(serialDesc, 6);
                // Nothing was decoded before, so null is passed as the old value.
                String cssClass = (String) desc.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, null);
                String ariaLabel = (String) desc.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, null);
                String ariaRole = (String) desc.decodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, null);
                desc.endStructure(serialDesc);
                // 1023 sets all ten bits because every element was read, so the constructor's 126
                // check passes.
                return new DisplayNodeMultiStreamEntry(1023, isFocusRequested, entryId, content, selected, image, startTime, endTime, cssClass, ariaLabel, ariaRole, null);
            }
            // Placeholders stay null or false for elements that never arrive. The constructor then
            // decides from seen whether each is an error or a default.
            boolean z = true;
            int index = 0;
            int seen = 0;
            boolean isFocusRequested2 = false;
            boolean selected2 = false;
            String cssClass2 = null;
            String ariaLabel2 = null;
            String ariaRole2 = null;
            String entryId2 = null;
            String content2 = null;
            String image2 = null;
            String startTime2 = null;
            String endTime2 = null;
            // Otherwise g returns the next index until it returns -1, and each case records its
            // bit in seen. Indices may arrive in any order. A repeated index overwrites the
            // earlier value, and for the optional ones the previous value is passed to s. An index
            // outside 0–9 throws UnknownFieldException.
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
                        entryId2 = desc.decodeStringElement(serialDesc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        content2 = desc.decodeStringElement(serialDesc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        selected2 = desc.decodeBooleanElement(serialDesc, 3);
                        seen |= 8;
                        break;
                    case 4:
                        image2 = desc.decodeStringElement(serialDesc, 4);
                        seen |= 16;
                        break;
                    case 5:
                        startTime2 = desc.decodeStringElement(serialDesc, 5);
                        seen |= 32;
                        break;
                    case 6:
                        endTime2 = desc.decodeStringElement(serialDesc, 6);
                        seen |= 64;
                        break;
                    case 7:
                        cssClass2 = (String) desc.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, cssClass2);
                        seen |= 128;
                        break;
                    case 8:
                        ariaLabel2 = (String) desc.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, ariaLabel2);
                        seen |= 256;
                        break;
                    case 9:
                        ariaRole2 = (String) desc.decodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, ariaRole2);
                        seen |= 512;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            desc.endStructure(serialDesc);
            // Example: input carrying indices 1–6 and 8 gives seen = 126 | 256 = 382. The check
            // passes, ariaLabel is kept, and cssClass and ariaRole become null.
            return new DisplayNodeMultiStreamEntry(seen, isFocusRequested2, entryId2, content2, selected2, image2, startTime2, endTime2, cssClass2, ariaLabel2, ariaRole2, null);
        }

        @Override
        public void serialize(Encoder encoder, DisplayNodeMultiStreamEntry value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            // writeSelf must run between beginStructure and endStructure so that every element
            // lands inside this structure.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            DisplayNodeMultiStreamEntry.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }
}
