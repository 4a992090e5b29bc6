/*
 * Holds an immutable heading node and serializes it with kotlinx.serialization. The node has an
 * integer level, a content string and optional strings for a CSS class and an ARIA label and role.
 * HeadingSerializer reads elements into locals while setting one bit per element seen, then passes
 * that mask to the special constructor. The constructor requires level and content and sets
 * optional strings that were absent to null. writeSelf calls DisplayNodeBase.writeSelf and then
 * writes elements 1 to 5, omitting null optional strings unless the format encodes defaults.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class DisplayNodeHeading extends DisplayNodeBase {
    private final int level;
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    public static final class HeadingCompanion {
        private HeadingCompanion() {}

        /**
         * Returns the shared HeadingSerializer singleton.
         */
        public final KSerializer<DisplayNodeHeading> serializer() {
            return HeadingSerializer.INSTANCE;
        }

        public HeadingCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final HeadingCompanion Companion = new HeadingCompanion(null);

    /**
     * Stateless singleton. Descriptor index n matches bit 1 << n of the seen mask and the same
     * index in childSerializers, deserialize and writeSelf.
     */
    public static final class HeadingSerializer implements GeneratedSerializer<DisplayNodeHeading> {
        public static final HeadingSerializer INSTANCE = new HeadingSerializer();
        public static final int STABILITY;
        private static final SerialDescriptor descriptor;

        static {
            STABILITY = 8;
            // Serial name "h" with six elements, where level and content are required and the
            // other four are optional.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("h", INSTANCE, 6);
            serialDesc.addElement("isFocusRequested", true);
            serialDesc.addElement("level", false);
            serialDesc.addElement("content", false);
            serialDesc.addElement("cssClass", true);
            serialDesc.addElement("ariaLabel", true);
            serialDesc.addElement("ariaRole", true);
            descriptor = serialDesc;
        }

        private HeadingSerializer() {}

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
            // The index order matches the descriptor; the three trailing strings use nullable
            // serializers because null is an allowed value.
            return new KSerializer<?>[] {
                    BooleanSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    StringSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
            };
        }

        @Override
        public final DisplayNodeHeading deserialize(Decoder decoder) {
            // A null decoder throws here, before any reading starts.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            int level;
            String content;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            boolean isFocusRequested;
            int seen;

            final SerialDescriptor serialDesc = descriptor;
            final CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Sequential formats supply all six elements in order, so they are read directly and
            // seen becomes 0x3F.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(serialDesc, 0);
                level = input.decodeIntElement(serialDesc, 1);
                content = input.decodeStringElement(serialDesc, 2);
                cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, null);
                ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, null);
                ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, null);
                seen = 0x3F;
            }
            else {
                // level starts at 0 and content at null; if either is never read, the constructor
                // throws before these defaults could be stored.
                isFocusRequested = false;
                level = 0;
                content = null;
                cssClass = null;
                ariaLabel = null;
                ariaRole = null;
                seen = 0;

                decoder: {
                    boolean flag = true;
                    while (flag) {
                        // Loops until decodeElementIndex returns -1, and an index above 5 throws
                        // UnknownFieldException. A repeated level or content replaces the earlier
                        // value.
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
                                level = input.decodeIntElement(serialDesc, 1);
                                seen |= 0x02;
                                break;
                            case 2:
                                content = input.decodeStringElement(serialDesc, 2);
                                seen |= 0x04;
                                break;
                            case 3:
                                cssClass = (String) input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, cssClass);
                                seen |= 0x08;
                                break;
                            case 4:
                                ariaLabel = (String) input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, ariaLabel);
                                seen |= 0x10;
                                break;
                            case 5:
                                ariaRole = (String) input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, ariaRole);
                                seen |= 0x20;
                                break;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }
            }
            // Closes the structure before building the node.
            input.endStructure(serialDesc);

            // Example: input with only level 2 and a content string gives seen 0x06, which is
            // accepted, and cssClass, ariaLabel and ariaRole stay null.
            return new DisplayNodeHeading(seen, isFocusRequested, level, content, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeHeading value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor serialDesc = descriptor;
            final CompositeEncoder output = encoder.beginStructure(serialDesc);
            // writeSelf writes every element between beginStructure and endStructure.
            DisplayNodeHeading.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    // Used by the serializer; each bit of seen marks a field that was present in the input.
    public DisplayNodeHeading(int seen, boolean isFocusRequested, int level, String content, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker serialDec) {
        super(seen, isFocusRequested, serialDec);
        // Mask 0x06 covers level and content. Input carrying only level gives seen 0x02 and throws
        // a missing-field exception built from the descriptor.
        if (6 != (seen & 0x06)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x06, HeadingSerializer.INSTANCE.getDescriptor());
        }
        this.level = level;
        this.content = content;
        // Each optional string keeps its decoded value only if its bit is set; otherwise it is
        // null.
        if ((seen & 0x08) == 0) {
            this.cssClass = null;
        }
        else {
            this.cssClass = cssClass;
        }
        if ((seen & 0x10) == 0) {
            this.ariaLabel = null;
        }
        else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 0x20) == 0) {
            this.ariaRole = null;
        }
        else {
            this.ariaRole = ariaRole;
        }
    }

    /**
     * Returns the level exactly as decoded; no range is checked, so any int is kept.
     */
    public final int getLevel() {
        return this.level;
    }

    /**
     * After calling DisplayNodeBase.writeSelf, writes element 1 from level and element 2 from
     * getTypeName, which returns content.
     */
    public static final void writeSelf(DisplayNodeHeading self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeBase.writeSelf(self, output, serialDesc);
        output.encodeIntElement(serialDesc, 1, self.level);
        output.encodeStringElement(serialDesc, 2, self.getTypeName());
        // The empty branch skips the element. A null string is left out unless the format asks for
        // defaults, and an omitted string reads back as null because its bit stays clear.
        if ((!output.shouldEncodeElementDefault(serialDesc, 3)) && self.getCssClass() == null) {
        }
        else {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.getCssClass());
        }
        if ((!output.shouldEncodeElementDefault(serialDesc, 4)) && self.getAriaLabel() == null) {
        }
        else {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.getAriaLabel());
        }
        if ((!output.shouldEncodeElementDefault(serialDesc, 5)) && self.getAriaRole() == null) {
        }
        else {
            output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.getAriaRole());
        }
    }

    /**
     * Returns content, the value written as element 2.
     */
    @Override
    public String getTypeName() {
        return this.content;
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

    /**
     * Compares level, content and the three optional strings, with null equal only to null; only
     * fields declared in this class take part.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeHeading)) {
            return false;
        }
        final DisplayNodeHeading displayNodeHeading = (DisplayNodeHeading) other;
        if (this.level != displayNodeHeading.level) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, displayNodeHeading.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cssClass, displayNodeHeading.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaLabel, displayNodeHeading.ariaLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaRole, displayNodeHeading.ariaRole)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes level first, then each string with multiplier 31; null optional strings add 0.
        // content is dereferenced directly, relying on it being a required element.
        int n = Integer.hashCode(this.level);
        n = n * 31 + this.content.hashCode();
        n = n * 31 + ((this.cssClass == null) ? 0 : this.cssClass.hashCode());
        n = n * 31 + ((this.ariaLabel == null) ? 0 : this.ariaLabel.hashCode());
        n = n * 31 + ((this.ariaRole != null) ? this.ariaRole.hashCode() : 0);
        return n;
    }

    @Override
    public String toString() {
        // Lists the five fields of this class in declaration order.
        return "DisplayNodeHeading(" + "level=" + this.level + ", " + "content=" + this.content + ", " + "cssClass=" + this.cssClass + ", " + "ariaLabel=" + this.ariaLabel + ", " + "ariaRole=" + this.ariaRole + ')';
    }
}
