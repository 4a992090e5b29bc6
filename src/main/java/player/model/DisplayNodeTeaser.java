/*
 * Models a teaser node carrying image, text, timing, styling and accessibility values and exposes
 * it to list lookups through getSourceId. It extends DisplayNodeInteractive, so its send methods
 * dispatch CLICK, IMPRESSION and TIMER input events through that class.
 * DisplayNodeTeaserSerializer maps the node to eleven serial elements. Element 0,
 * isFocusRequested, is decoded here but passed to DisplayNodeInteractive's constructor and written
 * by DisplayNodeInteractive.writeSelf; elements 1 to 10 are handled in this class. Only image,
 * content and id are required when decoding; every other field falls back to null.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

/**
 * Equality, hashing and toString cover only the ten fields declared here; the focus flag passed to
 * the superclass is not part of them.
 */
@Serializable
public final class DisplayNodeTeaser extends DisplayNodeInteractive {
    public static final int SERIAL_SLOT_BITS = 8;
    public static final DisplayNodeTeaser.DisplayNodeTeaserCompanion Companion = new DisplayNodeTeaser.DisplayNodeTeaserCompanion((DefaultConstructorMarker)null);
    /**
     * Indexed by serial element. Slot 3 holds the list-of-strings serializer for byline, and every
     * other slot is null.
     */
    private static final KSerializer<Object>[] childSerializers;
    private final String image;
    private final String duration;
    /**
     * Nullable list of strings; null when the JSON omits it.
     */
    private final List<String> byline;
    /**
     * Exposed through getTypeName and written as element 4.
     */
    private final String content;
    /**
     * Exposed through getSourceId, the key DisplayList.applyUpdate and its search use to locate
     * this node.
     */
    private final String id;
    /**
     * Boxed so that an absent timer is null rather than 0.
     */
    private final Integer timer;
    private final String availability;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    public final String getImage() {
        return this.image;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final List<String> getByline() {
        return this.byline;
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    @Override
    public String getSourceId() {
        return this.id;
    }

    public final Integer getTimer() {
        return this.timer;
    }

    public final String getAvailability() {
        return this.availability;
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

    public final void sendClickEvent() {
        // Read as in DisplayList.copyDefault, mask 6 sets the bits of the second and third
        // arguments, so dispatchEvent$default uses their defaults instead of the nulls passed.
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.CLICK, null, null, 6, null);
    }

    public final void sendImpressionEvent() {
        // Same call shape as sendClickEvent, with IMPRESSION as the event type.
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.IMPRESSION, null, null, 6, null);
    }

    public final void sendTimerEvent() {
        // Same call shape as sendClickEvent, with TIMER as the event type.
        DisplayNodeInteractive.dispatchEvent$default(this, DisplayListInputEventType.TIMER, null, null, 6, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeTeaser)) {
            return false;
        } else {
            DisplayNodeTeaser teaser = (DisplayNodeTeaser)other;
            if (!Intrinsics.areEqual(this.image, teaser.image)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, teaser.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.byline, teaser.byline)) {
                return false;
            } else if (!Intrinsics.areEqual(this.content, teaser.content)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, teaser.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timer, teaser.timer)) {
                return false;
            } else if (!Intrinsics.areEqual(this.availability, teaser.availability)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cssClass, teaser.cssClass)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ariaLabel, teaser.ariaLabel)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ariaRole, teaser.ariaRole);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the ten fields in declaration order, multiplying by 31 between steps. image,
        // content and id are taken as non-null, and every other null field adds 0. The locals
        // result and fieldHash swap roles between steps, but each step still computes accumulated
        // times 31 plus the next field's hash.
        int result = this.image.hashCode();
        String text = this.duration;
        int lastHash = 0;
        int fieldHash;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        fieldHash = (result * 31 + fieldHash) * 31;
        List list = this.byline;
        if (list == null) {
            result = 0;
        } else {
            result = list.hashCode();
        }

        result = (fieldHash + result) * 31 + this.content.hashCode();
        result = (result * 31 + this.id.hashCode()) * 31;
        Integer number = this.timer;
        if (number == null) {
            fieldHash = 0;
        } else {
            fieldHash = number.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.availability;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        fieldHash = (result + fieldHash) * 31;
        text = this.cssClass;
        if (text == null) {
            result = 0;
        } else {
            result = text.hashCode();
        }

        result = (fieldHash + result) * 31;
        text = this.ariaLabel;
        if (text == null) {
            fieldHash = 0;
        } else {
            fieldHash = text.hashCode();
        }

        result = (result + fieldHash) * 31;
        text = this.ariaRole;
        if (text != null) {
            lastHash = text.hashCode();
        }

        // lastHash is ariaRole's hash, or 0 when it is null, and is added without a final
        // multiplication.
        return result + lastHash;
    }

    @Override
    public String toString() {
        return "DisplayNodeTeaser(image=" + this.image + ", duration=" + this.duration + ", byline=" + this.byline + ", content=" + this.content + ", id=" + this.id + ", timer=" + this.timer + ", availability=" + this.availability + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ')';
    }

    // used by the generated serializer
    public DisplayNodeTeaser(int seen1, boolean isFocusRequested, String image, String duration, List byline, String content, String id, Integer timer, String availability, String cssClass, String ariaLabel, String ariaRole, SerializationConstructorMarker serialConstructor) {
        // seen1 and the focus flag go to DisplayNodeInteractive's constructor before any field
        // here is set.
        super(seen1, isFocusRequested, serialConstructor);
        // 50 = 2 + 16 + 32, the bits of image (element 1), content (element 4) and id (element 5).
        // For example, seen1 0x12 lacks the id bit and throws a missing-field exception, while
        // 0x32 passes with every optional field null.
        if ((seen1 & 50) != 50) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 50, DisplayNodeTeaser.DisplayNodeTeaserSerializer.INSTANCE.getDescriptor());
        }
        this.image = image;
        // Each optional field takes its argument only when its bit is set: 4 duration, 8 byline,
        // 64 timer, 128 availability, 256 cssClass, 512 ariaLabel, 1024 ariaRole.
        if ((seen1 & 4) == 0)
            this.duration = null;
        else
            this.duration = duration;
        if ((seen1 & 8) == 0)
            this.byline = null;
        else
            this.byline = byline;
        this.content = content;
        this.id = id;
        if ((seen1 & 64) == 0)
            this.timer = null;
        else
            this.timer = timer;
        if ((seen1 & 128) == 0)
            this.availability = null;
        else
            this.availability = availability;
        if ((seen1 & 256) == 0)
            this.cssClass = null;
        else
            this.cssClass = cssClass;
        if ((seen1 & 512) == 0)
            this.ariaLabel = null;
        else
            this.ariaLabel = ariaLabel;
        if ((seen1 & 1024) == 0)
            this.ariaRole = null;
        else
            this.ariaRole = ariaRole;
    }

    public static final void writeSelf(DisplayNodeTeaser self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The superclass writes its own elements first, and the elements written here continue at
        // index 1 of the same descriptor.
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
        KSerializer[] serializers = childSerializers;
        // image, content and id are written unconditionally; the rest are optional.
        output.encodeStringElement(serialDesc, 1, self.image);
        String text;
        // Each nullable element is written only when the format asks for defaults or the value is
        // non-null; otherwise the element is omitted.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.duration != null) {
            text = self.duration;
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, text);
        }

        List list;
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.byline != null) {
            list = self.byline;
            // byline goes through the list-of-strings serializer from slot 3 of childSerializers.
            output.encodeNullableSerializableElement(serialDesc, 3, serializers[3], list);
        }

        // content and id are written through their getters as elements 4 and 5.
        output.encodeStringElement(serialDesc, 4, self.getTypeName());
        output.encodeStringElement(serialDesc, 5, self.getSourceId());
        Integer number;
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.timer != null) {
            number = self.timer;
            output.encodeNullableSerializableElement(serialDesc, 6, IntSerializer.INSTANCE, number);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.availability != null) {
            text = self.availability;
            output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, text);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.getCssClass() != null) {
            text = self.getCssClass();
            output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, text);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.getAriaLabel() != null) {
            text = self.getAriaLabel();
            output.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, text);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 10) || self.getAriaRole() != null) {
            text = self.getAriaRole();
            output.encodeNullableSerializableElement(serialDesc, 10, StringSerializer.INSTANCE, text);
        }

    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    static {
        // Eleven slots to match the descriptor. Slots 4 to 10 stay null by array default, and only
        // byline's slot is filled.
        KSerializer[] serializers = new KSerializer[11];
        serializers[0] = null;
        serializers[1] = null;
        serializers[2] = null;
        serializers[3] = new ArrayListSerializer(StringSerializer.INSTANCE);
        childSerializers = serializers;
    }

    // Companion object
    public static final class DisplayNodeTeaserCompanion {
        private DisplayNodeTeaserCompanion() {
        }

        public final KSerializer<DisplayNodeTeaser> serializer() {
            return player.model.DisplayNodeTeaser.DisplayNodeTeaserSerializer.INSTANCE;
        }

        public DisplayNodeTeaserCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Holds the single instance and the descriptor. It decodes all eleven elements, including the
     * focus flag, and hands them to the serial constructor.
     */
    public static final class DisplayNodeTeaserSerializer implements GeneratedSerializer<DisplayNodeTeaser> {
        public static final int SERIAL_SLOT_BITS = 8;
        public static final DisplayNodeTeaser.DisplayNodeTeaserSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private DisplayNodeTeaserSerializer() {
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One entry per element in index order. Every optional element gets a nullable
            // wrapper, while the boolean at 0 and the strings at 1, 4 and 5 are used as they are.
            KSerializer<Object>[] serializers = DisplayNodeTeaser.getChildSerializers();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{(KSerializer)BooleanSerializer.INSTANCE, (KSerializer)stringSerializer, BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)serializers[3]), (KSerializer)stringSerializer, (KSerializer)stringSerializer, BuiltinSerializersKt.getNullable((KSerializer)IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer)};
        }

        @Override
        public final DisplayNodeTeaser deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            KSerializer[] serializers = DisplayNodeTeaser.getChildSerializers();
            List byline;
            boolean isFocusRequested;
            String ariaRole;
            String ariaLabel;
            String availability;
            Integer timer;
            String id;
            String cssClass;
            String content;
            String duration;
            int seen;
            String image;
            // Sequential formats supply all eleven elements in order, so seen is set to 2047, bits
            // 0 to 10 all set.
            if (input.decodeSequentially()) {
                isFocusRequested = input.decodeBooleanElement(desc, 0);
                image = input.decodeStringElement(desc, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                duration = (String) input.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                byline = (List) input.decodeNullableSerializableElement(desc, 3, serializers[3], null);
                content = input.decodeStringElement(desc, 4);
                id = input.decodeStringElement(desc, 5);
                timer = (Integer) input.decodeNullableSerializableElement(desc, 6, IntSerializer.INSTANCE, null);
                availability = (String) input.decodeNullableSerializableElement(desc, 7, stringSerializer, null);
                cssClass = (String) input.decodeNullableSerializableElement(desc, 8, stringSerializer, null);
                ariaLabel = (String) input.decodeNullableSerializableElement(desc, 9, stringSerializer, null);
                ariaRole = (String) input.decodeNullableSerializableElement(desc, 10, stringSerializer, null);
                seen = 2047;
            }
            else {
                // Otherwise every local starts null or false, and each element read sets bit 1 <<
                // index in seen until decodeElementIndex returns -1.
                boolean reading = true;
                isFocusRequested = false;
                ariaRole = null;
                ariaLabel = null;
                cssClass = null;
                timer = null;
                availability = null;
                byline = null;
                image = null;
                content = null;
                id = null;
                duration = null;
                seen = 0;
                while (reading) {
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            isFocusRequested = input.decodeBooleanElement(desc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            image = input.decodeStringElement(desc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            duration = (String) input.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, duration);
                            seen |= 4;
                            break;
                        case 3:
                            byline = (List) input.decodeNullableSerializableElement(desc, 3, serializers[3], byline);
                            seen |= 8;
                            break;
                        case 4:
                            content = input.decodeStringElement(desc, 4);
                            seen |= 0x10;
                            break;
                        case 5:
                            id = input.decodeStringElement(desc, 5);
                            seen |= 0x20;
                            break;
                        case 6:
                            timer = (Integer) input.decodeNullableSerializableElement(desc, 6, IntSerializer.INSTANCE, timer);
                            seen |= 0x40;
                            break;
                        case 7:
                            availability = (String) input.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, availability);
                            seen |= 0x80;
                            break;
                        case 8:
                            cssClass = (String) input.decodeNullableSerializableElement(desc, 8, StringSerializer.INSTANCE, cssClass);
                            seen |= 0x100;
                            break;
                        case 9:
                            ariaLabel = (String) input.decodeNullableSerializableElement(desc, 9, StringSerializer.INSTANCE, ariaLabel);
                            seen |= 0x200;
                            break;
                        case 10:
                            ariaRole = (String) input.decodeNullableSerializableElement(desc, 10, StringSerializer.INSTANCE, ariaRole);
                            seen |= 0x400;
                            break;
                        // Indices outside 0 to 10 raise UnknownFieldException rather than being
                        // skipped.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // Required-field checks happen in the serial constructor, which receives the
            // accumulated seen.
            return new DisplayNodeTeaser(seen, isFocusRequested, image, duration, byline, content, id, timer, availability, cssClass, ariaLabel, ariaRole, (SerializationConstructorMarker) null);
        }

        @Override
        public final void serialize(Encoder encoder, DisplayNodeTeaser value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            // writeSelf needs the open composite encoder; endStructure closes it afterwards.
            CompositeEncoder output = encoder.beginStructure(desc);
            DisplayNodeTeaser.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        static {
            DisplayNodeTeaser.DisplayNodeTeaserSerializer serializer = new DisplayNodeTeaser.DisplayNodeTeaserSerializer();
            INSTANCE = serializer;
            // Serial name teaser with eleven elements. addElement's second argument marks an
            // element optional, and only image, content and id are required, matching the mask 50
            // checked in the serial constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("teaser", serializer, 11);
            serialDescriptor.addElement("isFocusRequested", true);
            serialDescriptor.addElement("image", false);
            serialDescriptor.addElement("duration", true);
            serialDescriptor.addElement("byline", true);
            serialDescriptor.addElement("content", false);
            serialDescriptor.addElement("id", false);
            serialDescriptor.addElement("timer", true);
            serialDescriptor.addElement("availability", true);
            serialDescriptor.addElement("cssClass", true);
            serialDescriptor.addElement("ariaLabel", true);
            serialDescriptor.addElement("ariaRole", true);
            descriptor = (SerialDescriptor)serialDescriptor;
        }
    }
}
