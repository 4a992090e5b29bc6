/*
 * Describes a publication service through an optional id, partner and logo URL plus a required
 * name, and maps it to and from kotlinx.serialization's structured form. deserialize gathers the
 * four elements into locals with a bitmask of which ones appeared. The marker constructor rejects
 * input without a name, nulls absent optional fields and then derives a partner when none was
 * supplied. serialize delegates to the static write, which skips null optional elements unless the
 * encoder asks for defaults. partner is the one non-final field and is assigned only inside the
 * constructor.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class PublicationService {
    /**
     * Singleton companion whose serializer() returns Serializer.INSTANCE.
     */
    public static final Companion Companion = new Companion(null);
    public static final int bitSize = 8;
    private final String id;
    /**
     * Not final because the constructor can assign it a second time, when it derives a partner
     * from id.
     */
    private String partner;
    private final String name;
    private final String logoUrl;

    public static final class Serializer implements GeneratedSerializer<PublicationService> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Four properties. The boolean marks each one optional (true) or required (false), so
            // only name at index 2 is required. This index order must match childSerializers(), deserialize() and write().
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.PublicationService", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("partner", true);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("logoUrl", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        // Descriptor of the serialized form
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        // Falls back to the interface's default
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        // Serializers of the properties, in descriptor order
        @Override
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Only name at index 2 uses the plain, non-nullable string serializer; the three
            // optional slots are wrapped with getNullable.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        // Decodes an instance
        @Override
        public final PublicationService deserialize(Decoder decoder) {
            // id starts as null here, and in the loop branch it stays null if index 0 never
            // appears.
            String id = null;
            String partner;
            String name;
            String logoUrl;

            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            int bits = 0;

            // In sequential mode all four elements are read in index order, and 15 = 1|2|4|8 marks
            // every one as seen.
            if (compositeDecoder.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                id = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                partner = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                // name is read with the non-nullable string decoder, since it is the required
                // element.
                name = compositeDecoder.decodeStringElement(serialDesc, 2);
                logoUrl = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                bits = 15;
            } else {
                partner = null;
                name = null;
                logoUrl = null;
                boolean decoding = true;
                while (decoding) {
                    // Each decoded index ORs in 1 << index. -1 ends the loop and any other index
                    // aborts with UnknownFieldException. Fields never seen stay null.
                    int index = compositeDecoder.decodeElementIndex(serialDesc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            // A repeated index passes the earlier value as previousValue, and the
                            // returned value replaces it.
                            id = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, id);
                            bits |= 1;
                            break;
                        case 1:
                            partner = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, partner);
                            bits |= 2;
                            break;
                        case 2:
                            name = compositeDecoder.decodeStringElement(serialDesc, 2);
                            bits |= 4;
                            break;
                        case 3:
                            logoUrl = (String) compositeDecoder.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, logoUrl);
                            bits |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            compositeDecoder.endStructure(serialDesc);
            // Example: input holding only id "x" and name gives bits 1|4 = 5. That mask passes the
            // name check, leaves partner and logoUrl null and lets the constructor derive partner
            // "x".
            return new PublicationService(bits, id, partner, name, logoUrl, null);
        }

        // Encodes an instance
        @Override
        public final void serialize(Encoder encoder, PublicationService value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            PublicationService.write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    /**
     * seen holds one bit per descriptor index, as built by deserialize(). Bit 4 is name, the only required
     * property; if it is missing, throwMissingFieldException is given seen and the mask.
     */
    public PublicationService(int seen, String id, String partner, String name, String logoUrl, SerializationConstructorMarker serializationConstructorMarker) {
        if (4 != (seen & 4)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 4, Serializer.INSTANCE.getDescriptor());
        }
        // Each optional field keeps its decoded value only when its bit is set; otherwise it is
        // null.
        if ((seen & 1) == 0) {
            this.id = null;
        } else {
            this.id = id;
        }
        if ((seen & 2) == 0) {
            this.partner = null;
        } else {
            this.partner = partner;
        }
        this.name = name;
        if ((seen & 8) == 0) {
            this.logoUrl = null;
        } else {
            this.logoUrl = logoUrl;
        }
        // Runs after all fields are assigned, so it sees the final id and partner. A null partner,
        // whether absent or explicitly null, becomes "alpha" when id equals "ardalpha" and
        // otherwise takes id, which may itself be null. Examples: id "ardalpha" gives "alpha", id
        // "x" gives "x", and no id leaves partner null.
        String resolvedId = this.id;
        if (this.partner == null) {
            String str = "alpha";
            this.partner = Intrinsics.areEqual(resolvedId, "ardalpha") ? str : this.id;
        }
    }

    /**
     * Because the constructor may have filled in partner, an instance decoded with an id but no
     * partner is re-encoded with a partner element present.
     */
    public static final void write(PublicationService self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.id != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.id);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.partner != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.partner);
        }
        // name is required and is written unconditionally.
        output.encodeStringElement(serialDesc, 2, self.name);
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.logoUrl != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.logoUrl);
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicationService)) {
            return false;
        }

        PublicationService publicationService = (PublicationService) obj;
        // Compares all four fields, including the derived partner, so two inputs that differ only
        // in whether partner was spelled out can be equal.
        if (!Intrinsics.areEqual(this.id, publicationService.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partner, publicationService.partner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, publicationService.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.logoUrl, publicationService.logoUrl);
    }

    public int hashCode() {
        String str = this.id;
        // Combines id, partner, name and logoUrl in that order with a factor of 31 at each step;
        // null values contribute 0, and name is dereferenced directly.
        int i2 = (((str == null ? 0 : str.hashCode()) * 31) + (this.partner == null ? 0 : this.partner.hashCode())) * 31;
        int hashCode = this.name.hashCode();
        int i4 = (i2 + hashCode) * 31;
        String str2 = this.logoUrl;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        return i4 + hashCode2;
    }

    public String toString() {
        String str = this.id;
        String str2 = this.partner;
        String str3 = this.name;
        String str4 = this.logoUrl;
        return "PublicationService(id=" + ((Object) str) + ", partner=" + ((Object) str2) + ", name=" + str3 + ", logoUrl=" + ((Object) str4) + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<PublicationService> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
