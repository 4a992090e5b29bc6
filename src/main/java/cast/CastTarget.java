/*
 * Holds one cast destination as an immutable value with six required properties and converts it to
 * and from kotlinx.serialization formats. Companion.fromRouteAndDevice builds an instance from a
 * MediaRouter route and its CastDevice, while the nested Serializer decodes through the seen-mask
 * constructor and encodes through writeSelf. Both paths use the same element indices 0 to 5, and
 * slot 3 always goes through the CastTargetType serializer held in the static array. compareTo
 * orders targets for display, putting audio before video and then sorting by label.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.Decoder;

import com.google.android.gms.cast.CastDevice;

import de.briritra.elderio.lib.UtilsKt;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlin.text.StringsKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;

@Serializable
public final class CastTarget implements Comparable<CastTarget> {
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element position. Only slot 3 (type) needs its own serializer. The strings and
     * the boolean use the built-in ones in Serializer.childSerializers().
     */
    private static final KSerializer[] serializers = {null, null, null, CastTargetType.Companion.serializer(), null, null};

    /**
     * All six fields are final and set once by one of the two constructors; equals, hashCode,
     * toString and writeSelf read each of them.
     */
    private final String id;
    private final String label;
    private final String modelName;
    private final String status;
    private final CastTargetType type;
    private final boolean available;

    /**
     * Used by Serializer.deserialize. seen1 carries one bit per element index, bit 0 for id up to
     * bit 5 for status, so all six present gives 63.
     */
    public CastTarget(int seen1, String id, String modelName, String label, CastTargetType type, boolean available, String status, SerializationConstructorMarker serializationConstructorMarker) {
        // All six properties are required.
        if (63 != (seen1 & 63)) {
            // Example: a payload without status yields seen1 = 31, and 31 & 63 = 31 is not 63, so
            // the missing-field exception is thrown before any field is set.
            PluginExceptionsKt.throwMissingFieldException(seen1, 63, Serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.modelName = modelName;
        this.label = label;
        this.type = type;
        this.available = available;
        this.status = status;
    }

    /**
     * Public constructor for code such as fromRouteAndDevice; each reference argument must be
     * non-null, and a null one throws from the checks below before any field is assigned.
     */
    public CastTarget(String id, String modelName, String label, CastTargetType type, boolean available, String status) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(modelName, "modelName");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.modelName = modelName;
        this.label = label;
        this.type = type;
        this.available = available;
        this.status = status;
    }

    public final String getId() {
        return this.id;
    }

    public int hashCode() {
        // Combines the six fields in declaration order with multiplier 31, the same fields equals
        // compares, so equal targets hash alike.
        return (((((((((this.id.hashCode() * 31) + this.modelName.hashCode()) * 31) + this.label.hashCode()) * 31) + this.type.hashCode()) * 31) + Boolean.hashCode(this.available)) * 31) + this.status.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CastTarget)) {
            return false;
        }
        CastTarget castTarget = (CastTarget) other;
        // type is compared with != because enum constants are singletons; the strings go through
        // areEqual.
        if (!Intrinsics.areEqual(this.id, castTarget.id) || !Intrinsics.areEqual(this.modelName, castTarget.modelName) || !Intrinsics.areEqual(this.label, castTarget.label) || this.type != castTarget.type || this.available != castTarget.available || !Intrinsics.areEqual(this.status, castTarget.status)) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "CastTarget(id=" + this.id + ", modelName=" + this.modelName + ", label=" + this.label + ", type=" + this.type + ", available=" + this.available + ", status=" + this.status + ")";
    }

    // Audio targets sort first, then targets are ordered by label.
    @Override
    public int compareTo(CastTarget other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // With only AUDIO and VIDEO, differing types mean one of them is AUDIO. Example: an AUDIO
        // target labelled "Zed" sorts before a VIDEO target labelled "Attic". Labels use
        // case-sensitive String.compareTo, so "Kitchen" sorts before "attic". Equal type and label
        // return 0 even when id or status differ.
        return this.type != other.type ? this.type == CastTargetType.AUDIO ? -1 : 1 : this.label.compareTo(other.label);
    }

    /**
     * Stateless singleton that kotlinx.serialization uses for CastTarget; its descriptor is built
     * once in the static block.
     */
    public static final class Serializer implements GeneratedSerializer<CastTarget> {
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;
        public static final Serializer INSTANCE;

        private Serializer() {
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element order below fixes indices 0 to 5; deserialize, writeSelf, childSerializers
            // and the seen bits rely on it. The serial name is part of the encoded form.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.impl.cast.CastTarget", serializer, 6);
            descriptorBuilder.addElement("id", false);
            descriptorBuilder.addElement("modelName", false);
            descriptorBuilder.addElement("label", false);
            descriptorBuilder.addElement("type", false);
            descriptorBuilder.addElement("available", false);
            descriptorBuilder.addElement("status", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Takes the enum serializer from the shared array, so slot 3 matches what deserialize
            // and writeSelf use.
            KSerializer<?> typeSerializer = CastTarget.childSerializers()[3];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, typeSerializer, BooleanSerializer.INSTANCE, stringSerializer};
        }

        @Override
        public CastTarget deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            KSerializer[] childSerializers = CastTarget.childSerializers();
            String id;
            String modelName;
            String label;
            CastTargetType type;
            boolean available;
            String status;
            int seen;
            // When the format reports sequential decoding, the elements come in index order with
            // none missing, so seen is set to 63 directly without the index loop.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(serialDesc, 0);
                modelName = input.decodeStringElement(serialDesc, 1);
                label = input.decodeStringElement(serialDesc, 2);
                type = (CastTargetType) input.decodeSerializableElement(serialDesc, 3, childSerializers[3], null);
                available = input.decodeBooleanElement(serialDesc, 4);
                status = input.decodeStringElement(serialDesc, 5);
                seen = 63;
            } else {
                boolean reading = true;
                // These initial values only matter until the constructor check; an element left
                // unread leaves its bit clear and the constructor throws rather than keeping false
                // or null.
                available = false;
                id = null;
                modelName = null;
                label = null;
                type = null;
                status = null;
                seen = 0;
                while (reading) {
                    // -1 is the decoder's end-of-structure marker. A repeated index overwrites the
                    // earlier value and its bit is already set, so duplicates are accepted.
                    int index = input.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            id = input.decodeStringElement(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            modelName = input.decodeStringElement(serialDesc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            label = input.decodeStringElement(serialDesc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            // The type decoded so far is passed as the previous value to the
                            // element serializer.
                            type = (CastTargetType) input.decodeSerializableElement(serialDesc, 3, childSerializers[3], type);
                            seen |= 8;
                            break;
                        case 4:
                            available = input.decodeBooleanElement(serialDesc, 4);
                            seen |= 16;
                            break;
                        case 5:
                            status = input.decodeStringElement(serialDesc, 5);
                            seen |= 32;
                            break;
                        default:
                            // An index outside 0 to 5 ends decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // endStructure runs before construction, so a missing-field exception comes only after
            // the whole structure has been read.
            input.endStructure(serialDesc);
            return new CastTarget(seen, id, modelName, label, type, available, status, null);
        }

        @Override
        public void serialize(Encoder encoder, CastTarget value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Encoding delegates to writeSelf between beginStructure and endStructure, the same
            // bracketing deserialize uses.
            CastTarget.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    /**
     * Shared by the Serializer and writeSelf; it returns the static array itself, so callers must
     * not change its slots.
     */
    public static final KSerializer[] childSerializers() {
        return serializers;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns null when no CastDevice is given; otherwise the result is always marked
         * available. The route supplies id and description, the device the remaining fields, and
         * the modelName slot gets the result of UtilsKt.getDeviceName.
         */
        public final CastTarget fromRouteAndDevice(androidx.mediarouter.media.MediaRouter.RouteInfo route, CastDevice castDevice) {
            Intrinsics.checkNotNullParameter(route, "route");
            if (castDevice == null) {
                return null;
            }
            String id = route.getId();
            Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
            String deviceName = UtilsKt.getDeviceName(castDevice);
            // The label falls back from getFriendlyName() to getModelName() to getDeviceId(), moving
            // on each time isBlank holds for the current value.
            String label = castDevice.getFriendlyName();
            if (StringsKt.isBlank(label)) {
                label = castDevice.getModelName();
                if (StringsKt.isBlank(label)) {
                    label = castDevice.getDeviceId();
                }
            }
            // Example: friendly name "  " and model name "Speaker" give label "Speaker".
            Intrinsics.checkNotNullExpressionValue(label, "ifBlank(...)");
            // VIDEO when the device has CAPABILITY_VIDEO_OUT. Everything else counts as AUDIO.
            CastTargetType type = castDevice.hasCapability(CastDevice.CAPABILITY_VIDEO_OUT) ? CastTargetType.VIDEO : CastTargetType.AUDIO;
            String description = route.getDescription();
            // A null description becomes empty so status is never null.
            if (description == null) {
                description = "";
            }
            // The route description is dropped when it repeats the device's value.
            String status = !Intrinsics.areEqual(description, castDevice.getModelName()) ? description : "";
            // Example: description "Speaker" with model name "Speaker" gives status "";
            // description "Playing" keeps "Playing".
            return new CastTarget(id, deviceName, label, type, true, status);
        }

        public final KSerializer<CastTarget> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Writes all six elements in index order with none skipped, so the encoded form always carries
     * every element the decoding constructor requires; slot 3 uses the enum serializer from the
     * shared array.
     */
    public static final void writeSelf(CastTarget $this, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] childSerializers = serializers;
        output.encodeStringElement(serialDesc, 0, $this.id);
        output.encodeStringElement(serialDesc, 1, $this.modelName);
        output.encodeStringElement(serialDesc, 2, $this.label);
        output.encodeSerializableElement(serialDesc, 3, childSerializers[3], $this.type);
        output.encodeBooleanElement(serialDesc, 4, $this.available);
        output.encodeStringElement(serialDesc, 5, $this.status);
    }
}
