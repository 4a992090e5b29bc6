/*
 * Models an interactive vertical container node that holds an array of child display nodes, a
 * content string, an id, a centered flag and optional CSS and ARIA strings. It extends
 * DisplayContainerNodeInteractive, which receives isFocusRequested. Serializer decodes eight
 * elements into locals and records each seen index as a bit. The synthetic constructor then throws
 * if id, children or content are missing, and uses defaults for absent optional elements.
 * writeSelf runs the parent's writeSelf first, then writes required elements always and optional
 * ones only when they differ from their defaults. copy and copy$default build new instances
 * through the plain constructor, which rejects null id, children or content.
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
public final class DisplayNodeUpdatingVContainer extends DisplayContainerNodeInteractive {
    public static final Companion Companion = new Companion(null);

    public static final int $stable = 8;

    /**
     * Serialized at index 1; it becomes false when the input omits it.
     */
    private final boolean centered;

    /**
     * Serialized at index 2 under the key id and exposed through getSourceId; it is required on
     * input.
     */
    private final String id;
    @Override
    public String getSourceId() { return id; }

    /**
     * Serialized at index 3. The array is stored and returned by reference, so callers of
     * getChildren see the same array the node holds.
     */
    private final DisplayNodeBase[] children;
    @Override
    public DisplayNodeBase[] getChildren() { return children; }
    /**
     * Serialized at index 4 under the key content, yet exposed through getTypeName; it is required
     * on input.
     */
    private final String content;
    @Override
    public String getTypeName() { return content; }

    /**
     * The three optional strings at indices 5 to 7 are null when absent from the input, and stay
     * null when passed as null to the public constructor.
     */
    private final String cssClass;

    private final String ariaLabel;
    private final String ariaRole;

    /**
     * Only slot 3 is set. Children need a ReferenceArraySerializer so decoding produces a
     * DisplayNodeBase[] whose items are read with the DisplayNodeBase serializer. The other
     * elements use built-in serializers named directly where they are read or written.
     */
    private static final KSerializer<Object>[] serializers = new KSerializer[] {
        null,
        null,
        null,
        new ReferenceArraySerializer<>(Reflection.getOrCreateKotlinClass(DisplayNodeBase.class), DisplayNodeBase.Companion.serializer()), // children
        null,
        null,
        null,
        null
    };

    public static final class Companion {

        private Companion() {}

        public final KSerializer<DisplayNodeUpdatingVContainer> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Serializer implements GeneratedSerializer<DisplayNodeUpdatingVContainer> {

        private static final SerialDescriptor descriptor;

        public static final Serializer INSTANCE = new Serializer();

        public static final int $stable;

        private Serializer() {}

        @Override
        public final void serialize(Encoder encoder,
                    DisplayNodeUpdatingVContainer value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            // writeSelf must run inside this structure, so the parent's element and this class's
            // elements all belong to one composite value.
            CompositeEncoder output = encoder.beginStructure(desc);

            writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer<Object>[] serializers = getSerializers();

            // Index order must match the descriptor. The nullable wrappers at 5 to 7 let JSON null
            // through for the optional strings, while id and content take the plain string
            // serializer.
            return new KSerializer[] {
                BooleanSerializer.INSTANCE,  // isFocusRequested
                BooleanSerializer.INSTANCE,  // centered
                StringSerializer.INSTANCE,  // id
                (KSerializer<Object>) serializers[3],  // children
                StringSerializer.INSTANCE,  // content
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),  // cssClass
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),  // ariaLabel
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)   // ariaRole
            };
        }

        @Override
        public final DisplayNodeUpdatingVContainer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            DisplayNodeUpdatingVContainer ret;
            SerialDescriptor desc = getDescriptor();
            KSerializer[] serializers = getSerializers();

            CompositeDecoder input;
            int seen1 = 0;

            int index;
            boolean inputDone;
            boolean newIsFocusRequested = false;
            boolean newCentered = false;
            String newId = null;
            DisplayNodeBase[] newChildren = null;
            String newContent = null;
            String newCssClass = null;
            String newAriaLabel = null;
            String newAriaRole = null;

            input = decoder.beginStructure(desc);
            // Sequential decoding supplies all eight elements in order, so seen1 = 255 sets every
            // bit from 1 through 128 at once.
            if (input.decodeSequentially()) {
                // All values are known to be specified; call their serializers directly
                newIsFocusRequested = input.decodeBooleanElement(desc, 0);
                newCentered = input.decodeBooleanElement(desc, 1);
                newId = input.decodeStringElement(desc, 2);
                newChildren = (DisplayNodeBase[]) input.decodeSerializableElement(desc, 3, (KSerializer<Object>)serializers[3], null);
                newContent = input.decodeStringElement(desc, 4);
                newCssClass = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, null);
                newAriaLabel = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, null);
                newAriaRole = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, null);
                seen1 = 255;

            } else {
                inputDone = false;
                while (!inputDone) {
                    // Each case ORs in the bit 1 << index. For example, input with centered, id,
                    // children and content gives 2 + 4 + 8 + 16 = 30, which contains the
                    // constructor's required mask 28.
                    index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:    // done
                            inputDone = true;
                            break;
                        case 0:
                            newIsFocusRequested = input.decodeBooleanElement(desc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            newCentered = input.decodeBooleanElement(desc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            newId = input.decodeStringElement(desc, 2);
                            seen1 |= 4;
                            break;
                        case 3:
                            // The earlier array is handed to the serializer as its previous value.
                            newChildren = (DisplayNodeBase[]) input.decodeSerializableElement(desc, 3, (KSerializer<Object>)serializers[3], newChildren);
                            seen1 |= 8;
                            break;
                        case 4:
                            newContent = input.decodeStringElement(desc, 4);
                            seen1 |= 16;
                            break;
                        case 5:
                            // A JSON null still sets the bit, so the constructor keeps the
                            // explicit null rather than substituting a default; for these fields
                            // both give null.
                            newCssClass = input.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, newCssClass);
                            seen1 |= 32;
                            break;
                        case 6:
                            newAriaLabel = input.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, newAriaLabel);
                            seen1 |= 64;
                            break;
                        case 7:
                            newAriaRole = input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, newAriaRole);
                            seen1 |= 128;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);

            // The trailing null marker selects the mask-checking constructor instead of the public
            // one used by copy.
            ret = new DisplayNodeUpdatingVContainer(seen1, newIsFocusRequested, newCentered, newId, newChildren, newContent, newCssClass, newAriaLabel, newAriaRole, null);
            return ret;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            $stable = 8;
            // Elements flagged true are optional and may be absent. id, children and content are
            // flagged false, which is why the constructor checks the mask 4 + 8 + 16 = 28.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("updatingVContainer", INSTANCE, 8);
            serialDesc.addElement("isFocusRequested", true);
            serialDesc.addElement("centered", true);
            serialDesc.addElement("id", false);
            serialDesc.addElement("children", false);
            serialDesc.addElement("content", false);
            serialDesc.addElement("cssClass", true);
            serialDesc.addElement("ariaLabel", true);
            serialDesc.addElement("ariaRole", true);
            descriptor = serialDesc;
        }
    }

    public static final void writeSelf(DisplayNodeUpdatingVContainer self, CompositeEncoder output,
            SerialDescriptor serialDesc) {
        // Runs before this class writes anything, so whatever the parent encodes comes first.
        // Element 0, isFocusRequested, is not written here.
        DisplayContainerNodeInteractive.writeSelf(self, output, serialDesc);

        KSerializer<Object>[] serializers = getSerializers();

        // optional elements are written only when they differ from their defaults or the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.centered) {
            // Example: with centered false and a format that skips defaults, the key is left out,
            // and decoding later restores false from the missing bit 2.
            output.encodeBooleanElement(serialDesc, 1, self.centered);
        }
        // Required elements are written every time, with no default check.
        output.encodeStringElement(serialDesc, 2, self.getSourceId());
        output.encodeSerializableElement(serialDesc, 3, serializers[3], self.getChildren());
        output.encodeStringElement(serialDesc, 4, self.getTypeName());
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.getCssClass() != null) {
            // A null cssClass is written only when the format asks for defaults; otherwise the key
            // is omitted, and decoding yields null again.
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.getCssClass());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.getAriaLabel() != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.getAriaRole() != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.getAriaRole());
        }
    }

    public DisplayNodeUpdatingVContainer(int seen, boolean isFocusRequested, boolean centered, String id, DisplayNodeBase[] children,
            String content, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker markerClass) {
        super(seen, isFocusRequested, markerClass);

        // seen holds one bit per element present in the input; id, children and content are required
        if (28 != (seen & 28)) {
            // Example: seen = 12 (id and children only) gives 12 & 28 = 12, not 28, so this throws
            // and names content as missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 28, Serializer.INSTANCE.getDescriptor());
        }

        // Bit 2 clear means centered was absent from the input, so the default false is stored.
        if ((seen & 2) == 0)
            this.centered = false;
        else
            this.centered = centered;

        this.id = id;
        this.children = children;
        this.content = content;

        // Bits 32, 64 and 128 mark cssClass, ariaLabel and ariaRole; each falls back to null when
        // its bit is clear.
        if ((seen & 32) == 0)
            this.cssClass = null;
        else
            this.cssClass = cssClass;

        if ((seen & 64) == 0)
            this.ariaLabel = null;
        else
            this.ariaLabel = ariaLabel;

        if ((seen & 128) == 0)
            this.ariaRole = null;
        else
            this.ariaRole = ariaRole;
    }

    public static final KSerializer[] getSerializers() {
        return serializers;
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
     * Returns a new node with the given values; id, children and content must be non-null. The
     * children array is passed along, not copied.
     */
    public final DisplayNodeUpdatingVContainer copy(
            boolean centered, String id, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole) {
        DisplayNodeUpdatingVContainer ret;
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");
        ret = new DisplayNodeUpdatingVContainer(centered, id, children, content, cssClass, ariaLabel, ariaRole);
        return ret;
    }

    // each set bit in mask takes the current value instead of the given one
    public static DisplayNodeUpdatingVContainer copy$default(DisplayNodeUpdatingVContainer container,
            boolean centered, String id, DisplayNodeBase[] children, String content, String cssClass, String ariaLabel, String ariaRole, int mask, Object marker) {
        boolean newCentered = centered;
        if ((mask & 1) != 0) {
            newCentered = container.centered;
        }
        String newId = id;
        if ((mask & 2) != 0) {
            newId = container.id;
        }
        DisplayNodeBase[] newChildren = children;
        if ((mask & 4) != 0) {
            newChildren = container.children;
        }
        // These mask bits follow the copy parameter order, not the serializer's indices: bit 1 is
        // centered, then 2, 4, 8, 16, 32 and 64 for id through ariaRole. For example, mask 126
        // keeps every current value except centered, which takes the argument.
        return container.copy(newCentered, newId, newChildren, (mask & 8) != 0 ? container.content : content, (mask & 16) != 0 ? container.getCssClass() : cssClass, (mask & 32) != 0 ? container.getAriaLabel() : ariaLabel, (mask & 64) != 0 ? container.getAriaRole() : ariaRole);
    }

    /**
     * Compares the seven fields declared here in declaration order. isFocusRequested, held by the
     * parent, takes no part in the comparison.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeUpdatingVContainer)) {
            return false;
        } else if (this.centered != ((DisplayNodeUpdatingVContainer) other).centered) {
            return false;
        } else if (!Intrinsics.areEqual(this.id, ((DisplayNodeUpdatingVContainer) other).id)) {
            return false;
        } else if (!Intrinsics.areEqual(this.children, ((DisplayNodeUpdatingVContainer) other).children)) {
            return false;
        } else if (!Intrinsics.areEqual(this.content, ((DisplayNodeUpdatingVContainer) other).content)) {
            return false;
        } else if (!Intrinsics.areEqual(getCssClass(), ((DisplayNodeUpdatingVContainer) other).getCssClass())) {
            return false;
        } else if (!Intrinsics.areEqual(getAriaLabel(), ((DisplayNodeUpdatingVContainer) other).getAriaLabel())) {
            return false;
        } else if (!Intrinsics.areEqual(getAriaRole(), ((DisplayNodeUpdatingVContainer) other).getAriaRole())) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Builds the usual chain of multiply by 31 and add over the same seven fields equals uses.
        // The array contributes Arrays.hashCode of its items, and null optional strings contribute
        // 0.
        int result = Boolean.hashCode(this.centered);
        int result2 = ((((result * 31) + this.id.hashCode()) * 31) + Arrays.hashCode(this.children)) * 31;

        int result3 = (((result2 + this.content.hashCode()) * 31) + (getCssClass() == null ? 0 : getCssClass().hashCode())) * 31;
        // result is reused here as a temporary for the ariaLabel hash once the centered hash has
        // been folded into result2.
        if (getAriaLabel() == null) {
            result = 0;
        } else {
            result = getAriaLabel().hashCode();
        }

        result2 = ((result3 + result) * 31) + (getAriaRole() == null ? 0 : getAriaRole().hashCode());

        return result2;
    }

    public String toString() {
        // Arrays.toString renders each child through its own toString, so output length grows with
        // the child tree.
        String str = "DisplayNodeUpdatingVContainer(centered=" + this.centered + ", id=" + this.id + ", children=" + Arrays.toString(this.children) + ", content=" + this.content + ", cssClass=" + getCssClass() + ", ariaLabel=" + getAriaLabel() + ", ariaRole=" + getAriaRole() + ')';

        return str;
    }

    /**
     * Used by copy; it passes null to the parent constructor and has no seen mask, so every
     * argument is stored exactly as given once the three required ones pass the null checks.
     */
    public DisplayNodeUpdatingVContainer(boolean centered, String id, DisplayNodeBase[] children, String content, String cssClass,
            String ariaLabel, String ariaRole) {
        super(null);

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(children, "children");
        Intrinsics.checkNotNullParameter(content, "content");

        this.id = id;
        this.children = children;
        this.content = content;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
        this.centered = centered;
    }
}
