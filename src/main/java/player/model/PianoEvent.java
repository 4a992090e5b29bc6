/*
 * Holds an event made of a type string and two string-keyed maps whose values use AnySerializer,
 * with a kotlinx.serialization serializer in a nested class. All three elements are optional.
 * writeSelf leaves out any element that equals its default, unless the format asks for defaults.
 * The bitmask constructor restores "" for type, null for options and an empty map for properties
 * when a bit is missing. The shared CHILD_SERIALIZERS array supplies the map serializers to
 * childSerializers(), deserialize() and writeSelf. Other callers build instances through the
 * three-argument constructor or through the mask constructor, which fills defaults bit by bit.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.LinkedHashMapSerializer;

import java.util.Map;

import app.player.bridge.AnySerializer;

import kotlin.collections.MapsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PianoEvent {
    public static final PianoEventCompanion Companion = new PianoEventCompanion(null);
    public static final int STABLE_VERSION = 8;
    /**
     * Entry 0 is null because type uses StringSerializer.INSTANCE directly. Entries 1 and 2 are shared by childSerializers(), deserialize()
     * and writeSelf, so changing one affects all three.
     */
    private static final KSerializer<Object>[] CHILD_SERIALIZERS = new KSerializer[]{null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, AnySerializer.instance), new LinkedHashMapSerializer(StringSerializer.INSTANCE, AnySerializer.instance)};
    private final String type;
    /**
     * Nullable: null is its default, and it adds 0 to hashCode.
     */
    private final Map<String, Object> options;
    private final Map<String, Object> properties;

    public PianoEvent() {
        // Mask 7 sets all three default bits, giving type "", options null and an empty properties
        // map.
        this((String) null, (Map) null, (Map) null, 7, (DefaultConstructorMarker) null);
    }

    public static final KSerializer[] getChildSerializers() {
        // Returns the array itself, so callers use the same serializer objects as writeSelf.
        return CHILD_SERIALIZERS;
    }

    /**
     * Each field is skipped when it equals its default ("" for type, null for options, emptyMap()
     * for properties) unless v reports true for its index. Decoding restores the same defaults, so
     * these values must match those in the seen constructor.
     */
    public static final void writeSelf(PianoEvent self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = CHILD_SERIALIZERS;
        // Example: with type "" and a format that skips defaults, index 0 is not written. On
        // decode bit 1 stays clear and the constructor puts "" back.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.type, "")) {
            output.encodeStringElement(serialDesc, 0, self.type);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.options != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, serializers[1], self.options);
        }
        // Uses map equality, so any empty map is left out, not only the emptyMap() instance.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.properties, MapsKt.emptyMap())) {
            // Unlike options, properties is written with encodeSerializableElement, and childSerializers() leaves its serializer
            // unwrapped.
            output.encodeSerializableElement(serialDesc, 2, serializers[2], self.properties);
        }
    }

    public final Map<String, Object> getOptions() {
        return this.options;
    }

    public final Map<String, Object> getProperties() {
        return this.properties;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Compares the three fields one by one. The maps are compared with Map.equals, so maps holding
     * the same entries match whatever their class.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PianoEvent)) {
            return false;
        }
        PianoEvent other = (PianoEvent) o;
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, other.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.properties, other.properties)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hash = this.type.hashCode() * 31;
        // options adds 0 when null, while type and properties are dereferenced directly.
        return ((hash + (this.options == null ? 0 : this.options.hashCode())) * 31) + this.properties.hashCode();
    }

    public String toString() {
        return "PianoEvent(type=" + this.type + ", options=" + this.options + ", properties=" + this.properties + ")";
    }

    public static final class PianoEventCompanion {
        private PianoEventCompanion() {
        }

        public final KSerializer<PianoEvent> serializer() {
            return PianoEventSerializer.INSTANCE;
        }

        public PianoEventCompanion(DefaultConstructorMarker defaultsMarker) {
            this();
        }
    }

    public static final class PianoEventSerializer implements GeneratedSerializer<PianoEvent> {
        public static final int STABLE_VERSION = 8;
        public static final PianoEventSerializer INSTANCE = new PianoEventSerializer();
        /**
         * INSTANCE is declared first, so it is already set when passed here. There are three
         * elements, and the true flags make every one optional.
         */
        private static final SerialDescriptor DESCRIPTOR = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.PianoEvent", INSTANCE, 3);

        static {
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("type", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("options", true);
            ((PluginGeneratedSerialDescriptor) DESCRIPTOR).addElement("properties", true);
        }

        private PianoEventSerializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public KSerializer[] childSerializers() {
            KSerializer<Object>[] childSerializers = PianoEvent.getChildSerializers();
            // Index 0 uses StringSerializer.INSTANCE because the shared entry 0 is null. Index 1
            // is wrapped nullable to match options, and index 2 is used as it is.
            return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(childSerializers[1]), childSerializers[2]};
        }

        @Override
        public PianoEvent deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder desc = decoder.beginStructure(serialDesc);
            KSerializer<Object>[] childSerializers = PianoEvent.getChildSerializers();
            int seen = 0;
            // These start as null. A missing bit makes the constructor ignore them in favour of
            // the defaults.
            String type = null;
            Map<String, Object> options = null;
            Map<String, Object> properties = null;
            if (desc.decodeSequentially()) {
                type = desc.decodeStringElement(serialDesc, 0);
                options = (Map) desc.decodeNullableSerializableElement(serialDesc, 1, childSerializers[1], null);
                properties = (Map) desc.decodeSerializableElement(serialDesc, 2, childSerializers[2], null);
                // Every element was read, so all three bits are set.
                seen = 7;
            } else {
                boolean z = true;
                // An index outside 0–2 throws UnknownFieldException. A repeated options or properties index passes
                // the prior value to s or w.
                while (z) {
                    int index = desc.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            z = false;
                            break;
                        case 0:
                            type = desc.decodeStringElement(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            options = (Map) desc.decodeNullableSerializableElement(serialDesc, 1, childSerializers[1], options);
                            seen |= 2;
                            break;
                        case 2:
                            properties = (Map) desc.decodeSerializableElement(serialDesc, 2, childSerializers[2], properties);
                            seen |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            desc.endStructure(serialDesc);
            // No missing-field check follows, since every element is optional. Example: empty
            // input gives seen = 0, and the result equals new PianoEvent().
            return new PianoEvent(seen, type, options, properties, null);
        }

        @Override
        public void serialize(Encoder encoder, PianoEvent value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            PianoEvent.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    // Used by the serializer; fields whose bit is missing in seen get their defaults.
    public PianoEvent(int seen, String type, Map options, Map properties, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: seen = 5 keeps the decoded type and properties and sets options to null.
        this.type = (seen & 1) == 0 ? "" : type;
        if ((seen & 2) == 0) {
            this.options = null;
        } else {
            this.options = options;
        }
        if ((seen & 4) == 0) {
            this.properties = MapsKt.emptyMap();
        } else {
            this.properties = properties;
        }
    }

    /**
     * type and properties are passed to checkNotNullParameter by name. Only options may be null.
     */
    public PianoEvent(String type, Map<String, ? extends Object> options, Map<String, ? extends Object> properties) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(properties, "properties");
        this.type = type;
        this.options = (Map<String, Object>) options;
        this.properties = (Map<String, Object>) properties;
    }

    // Fills in the defaults for the arguments whose bit is set in mask.
    public PianoEvent(String type, Map options, Map properties, int mask, DefaultConstructorMarker defaultsMarker) {
        // Bits 1, 2 and 4 choose the default for type, options and properties. Example: mask 2
        // keeps the given type and properties and sets options to null. The call still runs
        // through the checking constructor, so a null type with bit 1 clear fails there.
        this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? null : options, (mask & 4) != 0 ? MapsKt.emptyMap() : properties);
    }
}
