/*
 * A node of a display tree that the kotlinx.serialization plugin reads and writes. Decoding runs
 * through DisplayColumnGroupSerializer.deserialize, which gathers elements by index into locals
 * and a bit mask of the ones seen, then hands both to the marker constructor; that constructor
 * checks the required elements and nulls the optional ones that were absent. Encoding runs through
 * writeSelf, which first lets DisplayContainerNode write element 0 and then writes elements 1 to
 * 6. CHILD_SERIALIZERS holds the serializer for the children array, which childSerializers,
 * deserialize and writeSelf all use.
 */
package player.model;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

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
import kotlinx.serialization.internal.ReferenceArraySerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * A container whose children stand in one column. Serialized as "columnGroup", with the elements
 * of DisplayNodeHContainer: element 0 (isFocusRequested) belongs to the base node.
 */
@Serializable
public final class DisplayColumnGroup extends DisplayContainerNode {
    private final boolean centered;
    private final DisplayNodeBase[] children;
    /**
     * content is non-null: both constructors require it, and getTypeName returns it.
     */
    private final String content;
    /**
     * cssClass, ariaLabel and ariaRole are optional. Each is null when absent from the input, and
     * is left out of the output when null unless the encoder asks for defaults.
     */
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    /**
     * Indexed by element index, with seven slots for the descriptor's seven elements. Only slot 2
     * is filled: an array serializer that handles each child through DisplayNodeBase's companion
     * serializer.
     */
    private static final KSerializer<Object>[] CHILD_SERIALIZERS = new KSerializer[] {null, null,
            new ReferenceArraySerializer(Reflection.getOrCreateKotlinClass(DisplayNodeBase.class), DisplayNodeBase.Companion.serializer()), null, null, null, null};

    /**
     * Gives the generated serializer through serializer(), which always returns the same single
     * instance.
     */
    public static final DisplayColumnGroupCompanion Companion = new DisplayColumnGroupCompanion(null);

    public static final class DisplayColumnGroupCompanion {
        private DisplayColumnGroupCompanion() {
        }

        public final KSerializer<DisplayColumnGroup> serializer() {
            return DisplayColumnGroupSerializer.INSTANCE;
        }

        /**
         * The marker argument is ignored; this constructor only calls the private one.
         */
        public DisplayColumnGroupCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class DisplayColumnGroupSerializer implements GeneratedSerializer<DisplayColumnGroup> {
        public static final DisplayColumnGroupSerializer INSTANCE = new DisplayColumnGroupSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // Elements are added in index order, and that order must match the switch in
            // deserialize, the seen bits and writeSelf. The second argument true marks an element
            // as optional: isFocusRequested, cssClass, ariaLabel and ariaRole. centered, children
            // and content are required.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("columnGroup", INSTANCE, 7);
            serialDesc.addElement("isFocusRequested", true);
            serialDesc.addElement("centered", false);
            serialDesc.addElement("children", false);
            serialDesc.addElement("content", false);
            serialDesc.addElement("cssClass", true);
            serialDesc.addElement("ariaLabel", true);
            serialDesc.addElement("ariaRole", true);
            descriptor = serialDesc;
        }

        private DisplayColumnGroupSerializer() {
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
            // One serializer per element, in descriptor order. The three optional strings share a
            // single nullable wrapper, while content uses the plain non-null StringSerializer.
            KSerializer<String> nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
            return new KSerializer<?>[] {BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, CHILD_SERIALIZERS[2],
                    StringSerializer.INSTANCE, nullableString, nullableString, nullableString};
        }

        @Override
        public final DisplayColumnGroup deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            boolean isFocusRequested = false;
            boolean centered = false;
            DisplayNodeBase[] children = null;
            String content = null;
            String cssClass = null;
            String ariaLabel = null;
            String ariaRole = null;
            // Bit n is set once element n has been read. For example, input holding only centered,
            // children and content ends with seen = 0x0E.
            int seen = 0;
            boolean reading = true;
            while (reading) {
                // Indices arrive in the order the input holds them until DECODE_DONE. Any index
                // outside 0 to 6 ends decoding with UnknownFieldException.
                int index = input.decodeElementIndex(serialDesc);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        reading = false;
                        break;
                    case 0:
                        isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
                        seen |= 0x01;
                        break;
                    case 1:
                        centered = input.decodeBooleanElement(serialDesc, 1);
                        seen |= 0x02;
                        break;
                    case 2:
                        children = (DisplayNodeBase[]) input.decodeSerializableElement(serialDesc, 2, CHILD_SERIALIZERS[2], children);
                        seen |= 0x04;
                        break;
                    case 3:
                        content = input.decodeStringElement(serialDesc, 3);
                        seen |= 0x08;
                        break;
                    case 4:
                        cssClass = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, cssClass);
                        seen |= 0x10;
                        break;
                    case 5:
                        ariaLabel = input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, ariaLabel);
                        seen |= 0x20;
                        break;
                    case 6:
                        ariaRole = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, ariaRole);
                        seen |= 0x40;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            input.endStructure(serialDesc);
            // The final null is the SerializationConstructorMarker. Missing-field checks happen in
            // that constructor, not here.
            return new DisplayColumnGroup(seen, isFocusRequested, centered, children, content, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayColumnGroup value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // writeSelf writes all elements between beginStructure and endStructure, so both calls
            // must surround it.
            DisplayColumnGroup.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public DisplayColumnGroup(boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole) {
        super(null);
        // Throws when children or content is null, so a group built in code always has both.
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        this.centered = centered;
        this.children = children;
        this.content = content;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
    }

    // used by the serializer: centered, children and content (bits 1 to 3) are required
    public DisplayColumnGroup(int seen, boolean isFocusRequested, boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker marker) {
        // The base constructor receives the same mask and handles bit 0, isFocusRequested.
        super(seen, isFocusRequested, marker);
        // Worked example: seen = 0x0F gives 0x0F & 0x0E = 14 and passes. seen = 0x0B, which lacks
        // children, gives 0x0A and throws, naming the missing elements from the descriptor.
        if (14 != (seen & 0x0E)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 14, DisplayColumnGroupSerializer.INSTANCE.getDescriptor());
        }
        this.centered = centered;
        this.children = children;
        this.content = content;
        // An optional element whose bit is clear is set to null regardless of the argument passed
        // in.
        this.cssClass = (seen & 0x10) == 0 ? null : cssClass;
        this.ariaLabel = (seen & 0x20) == 0 ? null : ariaLabel;
        this.ariaRole = (seen & 0x40) == 0 ? null : ariaRole;
    }

    public static final void writeSelf(DisplayColumnGroup self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The base writes element 0 first, so elements go out in ascending index order.
        DisplayContainerNode.writeSelf(self, output, serialDesc);
        output.encodeBooleanElement(serialDesc, 1, self.centered);
        output.encodeSerializableElement(serialDesc, 2, CHILD_SERIALIZERS[2], self.children);
        output.encodeStringElement(serialDesc, 3, self.content);
        // An omitted null decodes back as null, because its seen bit stays clear, so leaving it
        // out loses nothing.
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.cssClass != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.cssClass);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.ariaLabel != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.ariaLabel);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.ariaRole != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.ariaRole);
        }
    }

    // copy() with default arguments: every bit set in mask keeps the group's own value for that argument
    public static DisplayColumnGroup copyDefault(DisplayColumnGroup group, boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole, int mask, Object marker) {
        // Worked example: mask 6 (bits 2 and 4) keeps the group's children and content and takes
        // the passed centered, cssClass, ariaLabel and ariaRole. The marker argument is ignored.
        return group.copy((mask & 1) != 0 ? group.centered : centered, (mask & 2) != 0 ? group.children : children,
                (mask & 4) != 0 ? group.content : content, (mask & 8) != 0 ? group.cssClass : cssClass,
                (mask & 16) != 0 ? group.ariaLabel : ariaLabel, (mask & 32) != 0 ? group.ariaRole : ariaRole);
    }

    public final DisplayColumnGroup copy(boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole) {
        // Builds a new group through the public constructor, so the same null checks on children
        // and content apply.
        return new DisplayColumnGroup(centered, children, content, cssClass, ariaLabel, ariaRole);
    }

    public final boolean getCentered() {
        return this.centered;
    }

    @Override
    public DisplayNodeBase[] getChildren() {
        return this.children;
    }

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

    /**
     * equals and hashCode look only at this class's six fields; the base node's isFocusRequested
     * takes no part.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayColumnGroup)) {
            return false;
        }
        DisplayColumnGroup that = (DisplayColumnGroup) other;
        return this.centered == that.centered && Intrinsics.areEqual(this.children, that.children) && Intrinsics.areEqual(this.content, that.content)
                && Intrinsics.areEqual(this.cssClass, that.cssClass) && Intrinsics.areEqual(this.ariaLabel, that.ariaLabel) && Intrinsics.areEqual(this.ariaRole, that.ariaRole);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {this.centered, Arrays.hashCode(this.children), this.content, this.cssClass, this.ariaLabel, this.ariaRole});
    }

    @Override
    public String toString() {
        // Children are printed with Arrays.toString, so each child's own toString appears instead
        // of the array's identity.
        return "DisplayColumnGroup(centered=" + this.centered + ", children=" + Arrays.toString(this.children) + ", content=" + this.content
                + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ')';
    }
}
