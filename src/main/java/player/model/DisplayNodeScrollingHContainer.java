/*
 * Holds an array of child nodes, a required content string and four optional strings, and converts
 * itself to and from a structured format through its nested serializer. Decoding collects each
 * element into a local and records which ones appeared in a bit mask. It hands both to the marker
 * constructor, which rejects input lacking children or content and sets absent optional strings to
 * null. Encoding runs the base writeSelf chain first, then always writes children and content, and
 * writes each optional string only when it is non-null or the format asks for defaults.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.Arrays;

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
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class DisplayNodeScrollingHContainer extends DisplayContainerNode {
    public static final DisplayNodeScrollingHContainerCompanion Companion = new DisplayNodeScrollingHContainerCompanion(null);
    public static final int $stable;
    /**
     * Shared by writeSelf, deserialize and childSerializers(). Indexes follow the descriptor, so
     * slot 1 must stay the children serializer; the other slots are null because their serializers
     * are named directly where they are used.
     */
    private static final KSerializer<Object>[] childSerializers;
    private final DisplayNodeBase[] children;
    private final String content;
    private final String contentSelector;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    static {
        $stable = 8;
        // Each array entry goes through the serializer from DisplayNodeBase's companion, and
        // ReferenceArraySerializer builds a DisplayNodeBase array from the decoded entries.
        childSerializers = new KSerializer[]{null, new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(DisplayNodeBase.class), DisplayNodeBase.Companion.serializer()), null, null, null, null, null};
    }

    // seen is the bit mask of the fields that were present in the input
    public DisplayNodeScrollingHContainer(int seen, boolean isFocusRequested, DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker marker) {
        // isFocusRequested is handed to the base class together with seen, since descriptor index
        // 0 belongs to it rather than to a field declared here.
        super(seen, isFocusRequested, marker);
        // 6 = bits 2 and 4, children and content, the two fields registered with false. Any other
        // value for those bits reaches throwMissingFieldException. Both fields are stored as given, without a null
        // fallback.
        if (6 != (seen & 6)) {
            // Reports the required bits that are missing from seen against the descriptor; for
            // example, seen 2 names content as the missing element.
            PluginExceptionsKt.throwMissingFieldException(seen, 6, DisplayNodeScrollingHContainerSerializer.INSTANCE.getDescriptor());
        }
        this.children = children;
        this.content = content;
        // Bits 8 to 64 match descriptor indexes 3 to 6; a clear bit means the element was absent,
        // and the field gets null even if a value was passed in.
        if ((seen & 8) == 0) {
            this.contentSelector = null;
        } else {
            this.contentSelector = contentSelector;
        }
        if ((seen & 16) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 32) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 64) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    // bits in mask pick the values taken over from the original
    public static DisplayNodeScrollingHContainer copyWithDefaults(DisplayNodeScrollingHContainer original, DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole, int mask, Object marker) {
        // Mask bits sit one place lower than the seen bits because isFocusRequested is not a
        // parameter here: bit 1 is children, bit 2 content, and so on up to bit 32 for ariaRole.
        // For mask 6, content and contentSelector come from original, while the other four
        // arguments are used as given.
        if ((mask & 1) != 0) {
            children = original.children;
        }
        if ((mask & 2) != 0) {
            content = original.content;
        }
        if ((mask & 4) != 0) {
            contentSelector = original.contentSelector;
        }
        if ((mask & 8) != 0) {
            cssClass = original.cssClass;
        }
        if ((mask & 16) != 0) {
            ariaLabel = original.ariaLabel;
        }
        if ((mask & 32) != 0) {
            ariaRole = original.ariaRole;
        }
        // copy checks children and content for null before building a new instance through the
        // public constructor, so a null that is neither replaced from original nor passed in fails
        // here.
        return original.copy(children, content, contentSelector, cssClass, ariaLabel, ariaRole);
    }

    public static final void writeSelf(DisplayNodeScrollingHContainer self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The base writeSelf chain runs first; this method then writes indexes 1 to 6 in
        // descriptor order.
        DisplayContainerNode.writeSelf(self, output, serialDesc);
        // Children and content are required in the descriptor, so they are written every time,
        // with no default check.
        output.encodeSerializableElement(serialDesc, 1, childSerializers[1], self.getChildren());
        output.encodeStringElement(serialDesc, 2, self.getTypeName());
        // Each optional string is skipped when it is null, unless the format encodes defaults.
        // Null is the value the decoding constructor gives an absent element, so a skipped string
        // reads back unchanged.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.contentSelector != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.contentSelector);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.getCssClass() != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.getAriaRole());
        }
    }

    @Override
    public DisplayNodeBase[] getChildren() {
        // Returns the stored array itself, so any change to its entries shows in this node and in
        // what attach walks.
        return this.children;
    }

    @Override
    public String getTypeName() {
        // Returns the content field; writeSelf writes this value as element 2, content.
        return this.content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeScrollingHContainer)) {
            return false;
        }
        DisplayNodeScrollingHContainer displayNodeScrollingHContainer = (DisplayNodeScrollingHContainer) other;
        // Children arrays go through areEqual, which falls back to the array's own equals and so
        // to identity; the children match only when both nodes hold the same array instance.
        return Intrinsics.areEqual(this.children, displayNodeScrollingHContainer.children) && Intrinsics.areEqual(this.content, displayNodeScrollingHContainer.content) && Intrinsics.areEqual(this.contentSelector, displayNodeScrollingHContainer.contentSelector) && Intrinsics.areEqual(this.cssClass, displayNodeScrollingHContainer.cssClass) && Intrinsics.areEqual(this.ariaLabel, displayNodeScrollingHContainer.ariaLabel) && Intrinsics.areEqual(this.ariaRole, displayNodeScrollingHContainer.ariaRole);
    }

    @Override
    public int hashCode() {
        // content is hashed without a null check: the public constructor rejects null, and the
        // decoder fills content only through decodeStringElement. Null optional strings add 0.
        int iHashCode = ((Arrays.hashCode(this.children) * 31) + this.content.hashCode()) * 31;
        String str = this.contentSelector;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cssClass;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.ariaLabel;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.ariaRole;
        return iHashCode4 + (str4 != null ? str4.hashCode() : 0);
    }

    /**
     * Builds a fresh instance rather than changing this one, since every field is final;
     * copyWithDefaults relies on it.
     */
    public final DisplayNodeScrollingHContainer copy(DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole) {
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        return new DisplayNodeScrollingHContainer(children, content, contentSelector, cssClass, ariaLabel, ariaRole);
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
        return "DisplayNodeScrollingHContainer(children=" + Arrays.toString(this.children) + ", content=" + this.content + ", contentSelector=" + this.contentSelector + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ")";
    }

    /**
     * Requires non-null children and content. The four strings may be null, which matches the
     * value an absent element gets during decoding.
     */
    public DisplayNodeScrollingHContainer(DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole) {
        super(null);
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        this.children = children;
        this.content = content;
        this.contentSelector = contentSelector;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
    }

    public static final class DisplayNodeScrollingHContainerSerializer implements GeneratedSerializer<DisplayNodeScrollingHContainer> {
        public static final DisplayNodeScrollingHContainerSerializer INSTANCE = new DisplayNodeScrollingHContainerSerializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Serial name scrollingHContainer with seven elements. true marks an element optional
            // and false marks it required, and the order in which elements are added sets each
            // element's index for encoding and decoding.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("scrollingHContainer", INSTANCE, 7);
            serialDescriptor.addElement("isFocusRequested", true);
            serialDescriptor.addElement("children", false);
            serialDescriptor.addElement("content", false);
            serialDescriptor.addElement("contentSelector", true);
            serialDescriptor.addElement("cssClass", true);
            serialDescriptor.addElement("ariaLabel", true);
            serialDescriptor.addElement("ariaRole", true);
            descriptor = serialDescriptor;
        }

        private DisplayNodeScrollingHContainerSerializer() {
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
            // Types line up with the descriptor indexes: a boolean, the shared children array
            // serializer, a plain string, then four nullable strings.
            return new KSerializer[]{BooleanSerializer.INSTANCE, DisplayNodeScrollingHContainer.childSerializers[1], StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final DisplayNodeScrollingHContainer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // The static array is read once here; only slot 1 is used, for the children element.
            KSerializer[] serializers = DisplayNodeScrollingHContainer.childSerializers;
            DisplayNodeBase[] children;
            boolean isFocusRequested;
            String content;
            String contentSelector;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            int seen;
            // When the format promises every element in order, each one is read once by index.
            // seen is then set to 127, all seven bits, so the required check in the constructor
            // passes.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
                children = (DisplayNodeBase[]) input.decodeSerializableElement(serialDesc, 1, serializers[1], null);
                content = input.decodeStringElement(serialDesc, 2);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                contentSelector = (String) input.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 4, stringSerializer, null);
                ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
                ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
                seen = 127;
            } else {
                boolean reading = true;
                // Locals start at the values an absent element should produce; the constructor
                // still nulls any optional string whose bit stays clear.
                isFocusRequested = false;
                ariaRole = null;
                children = null;
                content = null;
                contentSelector = null;
                cssClass = null;
                ariaLabel = null;
                seen = 0;
                while (reading) {
                    // -1 ends the loop. Indexes 0 to 6 set bit 1 << index. Any other index throws
                    // UnknownFieldException.
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            // The earlier value is handed back as previousValue, so an element
                            // that appears twice is decoded with the first result available to the
                            // format.
                            children = (DisplayNodeBase[]) input.decodeSerializableElement(serialDesc, 1, serializers[1], children);
                            seen |= 2;
                            break;
                        case 2:
                            content = input.decodeStringElement(serialDesc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            contentSelector = (String) input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, contentSelector);
                            seen |= 8;
                            break;
                        case 4:
                            cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, cssClass);
                            seen |= 16;
                            break;
                        case 5:
                            ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, ariaLabel);
                            seen |= 32;
                            break;
                        case 6:
                            ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, ariaRole);
                            seen |= 64;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // endStructure runs after all elements are read. For input holding only children and
            // content, seen is 2 | 4 = 6, which passes the required check, and the four optional
            // strings end up null.
            input.endStructure(serialDesc);
            return new DisplayNodeScrollingHContainer(seen, isFocusRequested, children, content, contentSelector, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeScrollingHContainer value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // All element writing goes through writeSelf, between the begin and end of one
            // structure.
            DisplayNodeScrollingHContainer.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class DisplayNodeScrollingHContainerCompanion {
        private DisplayNodeScrollingHContainerCompanion() {
        }

        /**
         * Returns the one shared INSTANCE rather than creating a new serializer.
         */
        public final KSerializer<DisplayNodeScrollingHContainer> serializer() {
            return DisplayNodeScrollingHContainerSerializer.INSTANCE;
        }

        public DisplayNodeScrollingHContainerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
