/*
 * Holds an immutable container node for the display tree and serializes it with
 * kotlinx.serialization. The node has a centered flag, an array of child nodes, a content string
 * and three optional strings for a CSS class and an ARIA label and role. HContainerSerializer
 * decodes elements into locals while recording which ones were present in a bit mask, then hands
 * that mask to the special constructor. That constructor rejects input lacking centered, children
 * or content and sets absent optional strings to null. Encoding goes through the static writeSelf,
 * which calls DisplayContainerNode.writeSelf first and then writes elements 1 to 6, skipping null
 * optional strings unless the format asks for defaults.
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

@Serializable
public final class DisplayNodeHContainer extends DisplayContainerNode {
    private final boolean centered;
    private final DisplayNodeBase[] children;
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    /**
     * Per-element serializers shared by deserialize, childSerializers and writeSelf. Only index 2,
     * the children array, needs an entry here: a ReferenceArraySerializer over DisplayNodeBase
     * that uses that class's companion serializer. The null slots belong to elements that are read
     * and written with primitive calls.
     */
    private static final KSerializer<Object>[] CHILD_SERIALIZERS = new KSerializer[] {
            null,
            null,
            new ReferenceArraySerializer(Reflection.getOrCreateKotlinClass(DisplayNodeBase.class), DisplayNodeBase.Companion.serializer()),
            null,
            null,
            null,
            null,
    };

    public static final class HContainerCompanion {
        private HContainerCompanion() {}

        /**
         * Returns the shared singleton, so every lookup uses the same descriptor.
         */
        public final KSerializer<DisplayNodeHContainer> serializer() {
            return HContainerSerializer.INSTANCE;
        }

        public HContainerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final HContainerCompanion Companion = new HContainerCompanion(null);

    public static final int $stable = 7 + 1;

    /**
     * Stateless singleton serializer. Descriptor index n matches switch case n in deserialize,
     * index n in childSerializers and writeSelf, and bit 1 << n of the seen mask.
     */
    public static final class HContainerSerializer implements GeneratedSerializer<DisplayNodeHContainer> {
        public static final HContainerSerializer INSTANCE = new HContainerSerializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // Serial name "hContainer" with seven elements; the second addElement argument marks
            // an element optional, so isFocusRequested, cssClass, ariaLabel and ariaRole may be
            // absent from input while centered, children and content are required.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("hContainer", INSTANCE, 7);
            serialDesc.addElement("isFocusRequested", true);
            serialDesc.addElement("centered", false);
            serialDesc.addElement("children", false);
            serialDesc.addElement("content", false);
            serialDesc.addElement("cssClass", true);
            serialDesc.addElement("ariaLabel", true);
            serialDesc.addElement("ariaRole", true);
            descriptor = serialDesc;
        }

        private HContainerSerializer() {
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
            // The order must match the descriptor indexes: the three optional strings are wrapped
            // as nullable, and the children entry is taken from the shared CHILD_SERIALIZERS
            // array.
            return new KSerializer<?>[] {
                    BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE,
                    DisplayNodeHContainer.getChildSerializers()[2],
                    StringSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
            };
        }

        @Override
        public final DisplayNodeHContainer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            boolean centered;
            DisplayNodeBase[] children;
            String content;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            boolean isFocusRequested;
            int seen;

            final SerialDescriptor serialDesc = descriptor;
            final CompositeDecoder input = decoder.beginStructure(serialDesc);
            final KSerializer[] childSerializers = DisplayNodeHContainer.getChildSerializers();
            // A format that decodes sequentially supplies every element in descriptor order, so
            // all seven are read directly and the mask is set to 0x7F, all seven bits.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
                centered = input.decodeBooleanElement(serialDesc, 1);
                children = (DisplayNodeBase[]) input.decodeSerializableElement(serialDesc, 2, childSerializers[2], null);
                content = input.decodeStringElement(serialDesc, 3);
                cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, null);
                ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, null);
                ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, null);
                seen = 0x7F;
            }
            else {
                // Defaults for the indexed path. An element that never arrives keeps its value
                // here, and the constructor then throws if it is required or stores null if it is
                // optional.
                isFocusRequested = false;
                centered = false;
                children = null;
                content = null;
                cssClass = null;
                ariaLabel = null;
                ariaRole = null;
                seen = 0;

                decoder: {
                    boolean flag = true;
                    while (flag) {
                        // decodeElementIndex returns -1 when the structure ends; any index outside
                        // 0 to 6 raises UnknownFieldException.
                        final int index = input.decodeElementIndex(serialDesc);
                        switch (index) {
                            case -1:
                                flag = false;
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
                                // Passes the earlier array as the previous value; what happens to
                                // it when the element repeats is up to the decoder and the array
                                // serializer.
                                children = (DisplayNodeBase[]) input.decodeSerializableElement(serialDesc, 2, childSerializers[2], children);
                                seen |= 0x04;
                                break;
                            case 3:
                                content = input.decodeStringElement(serialDesc, 3);
                                seen |= 0x08;
                                break;
                            case 4:
                                cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, cssClass);
                                seen |= 0x10;
                                break;
                            case 5:
                                ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, ariaLabel);
                                seen |= 0x20;
                                break;
                            case 6:
                                ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, ariaRole);
                                seen |= 0x40;
                                break;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
            }
            // Closes the structure before construction, so a missing-field exception from the
            // constructor is raised only after the whole object has been read.
            input.endStructure(serialDesc);

            // Example: input carrying only centered, children and content gives seen 0x0E, which
            // passes the constructor check and leaves the three optional strings null.
            return new DisplayNodeHContainer(seen, isFocusRequested, centered, children, content, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeHContainer value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor serialDesc = descriptor;
            final CompositeEncoder output = encoder.beginStructure(serialDesc);
            // writeSelf writes every element between beginStructure and endStructure.
            DisplayNodeHContainer.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    /**
     * For code that builds nodes directly. children and content must be non-null, while the three
     * optional strings may be null.
     */
    public DisplayNodeHContainer(boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole) {
        super(null);
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        this.centered = centered;
        this.children = children;
        this.content = content;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
    }

    // Used by the serializer; each bit of seen marks a field that was present in the input.
    public DisplayNodeHContainer(int seen, boolean isFocusRequested, boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker serialDec) {
        super(seen, isFocusRequested, serialDec);
        // Mask 0x0E covers bits 1 to 3: centered, children and content. For example, seen 0x0B
        // lacks bit 2 (children) and throws a missing-field exception built from the descriptor.
        if (14 != (seen & 0x0E)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 14, HContainerSerializer.INSTANCE.getDescriptor());
        }
        this.centered = centered;
        this.children = children;
        this.content = content;
        // Each optional string takes the decoded value only when its bit is set; otherwise it is
        // null.
        if ((seen & 0x10) == 0) {
            this.cssClass = null;
        }
        else {
            this.cssClass = cssClass;
        }
        if ((seen & 0x20) == 0) {
            this.ariaLabel = null;
        }
        else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 0x40) == 0) {
            this.ariaRole = null;
        }
        else {
            this.ariaRole = ariaRole;
        }
    }

    public static final KSerializer[] getChildSerializers() {
        return CHILD_SERIALIZERS;
    }

    /**
     * Each set bit of i keeps the receiver's current value for one parameter, bit 1 for centered
     * through bit 32 for ariaRole, and the rest are passed on to copy. For example, i = 61
     * (0b111101) takes only the passed children array and keeps the other five fields.
     */
    public static DisplayNodeHContainer copy$default(DisplayNodeHContainer displayNodeHContainer, boolean boolean1, DisplayNodeBase[] displayNodeBases, String string, String string1, String string2, String string3, int i, Object object) {
        if ((i & 1) != 0) {
            boolean1 = displayNodeHContainer.centered;
        }
        if ((i & 2) != 0) {
            displayNodeBases = displayNodeHContainer.children;
        }
        if ((i & 4) != 0) {
            string = displayNodeHContainer.content;
        }
        if ((i & 8) != 0) {
            string1 = displayNodeHContainer.cssClass;
        }
        if ((i & 16) != 0) {
            string2 = displayNodeHContainer.ariaLabel;
        }
        if ((i & 32) != 0) {
            string3 = displayNodeHContainer.ariaRole;
        }
        return displayNodeHContainer.copy(boolean1, displayNodeBases, string, string1, string2, string3);
    }

    /**
     * Calls DisplayContainerNode.writeSelf with the same encoder and descriptor, then writes
     * elements 1 to 6. Element 3 is written from getTypeName, which returns content.
     */
    public static final void writeSelf(DisplayNodeHContainer self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayContainerNode.writeSelf(self, output, serialDesc);
        final KSerializer[] childSerializers = DisplayNodeHContainer.getChildSerializers();
        output.encodeBooleanElement(serialDesc, 1, self.centered);
        output.encodeSerializableElement(serialDesc, 2, childSerializers[2], self.getChildren());
        output.encodeStringElement(serialDesc, 3, self.getTypeName());
        // An optional string is written when the format asks for defaults or the value is
        // non-null. Otherwise it is left out and decodes back to null because its bit stays clear.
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

    public String getAriaLabel() {
        return this.ariaLabel;
    }

    @Override
    public DisplayNodeBase[] getChildren() {
        return this.children;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    /**
     * Returns the content field, the value serialized as element 3.
     */
    @Override
    public String getTypeName() {
        return this.content;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    /**
     * Compares only the six fields declared in this class. Intrinsics.areEqual on the children
     * arrays falls back to Object.equals, which for arrays compares references.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeHContainer)) {
            return false;
        }
        final DisplayNodeHContainer displayNodeHContainer = (DisplayNodeHContainer) other;
        if (this.centered != displayNodeHContainer.centered) {
            return false;
        }
        if (!Intrinsics.areEqual(this.children, displayNodeHContainer.children)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, displayNodeHContainer.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cssClass, displayNodeHContainer.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaLabel, displayNodeHContainer.ariaLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaRole, displayNodeHContainer.ariaRole)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the six fields with multiplier 31, hashing children by content through
        // Arrays.hashCode and counting null strings as 0.
        int n = Boolean.hashCode(this.centered);
        n = n * 31 + Arrays.hashCode(this.children);
        n = n * 31 + this.content.hashCode();
        n = n * 31 + ((this.cssClass == null) ? 0 : this.cssClass.hashCode());
        n = n * 31 + ((this.ariaLabel == null) ? 0 : this.ariaLabel.hashCode());
        n = n * 31 + ((this.ariaRole != null) ? this.ariaRole.hashCode() : 0);
        return n;
    }

    /**
     * Returns a new instance; the same null checks as the public constructor apply.
     */
    public final DisplayNodeHContainer copy(boolean centered, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole) {
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        return new DisplayNodeHContainer(centered, children, content, cssClass, ariaLabel, ariaRole);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each child's own toString rather than the array reference.
        return "DisplayNodeHContainer(centered=" + this.centered + ", children=" + Arrays.toString(this.children) + ", content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ')';
    }
}
