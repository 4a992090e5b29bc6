package player.model;

import bh.k_2;
import bh.t_2;

import ci.e_2;

import di.h2_2;
import di.l0_2;
import di.m2_2;
import di.w1_2;
import di.x1_2;

import zh.c_2;
import zh.j_2;
import zh.q_2;

/**
 * Serializable publication service. Only name is required. id, partner and logoUrl may be absent,
 * and partner is filled in from id when it is missing.
 */
@j_2
public final class PublicationService {
    public static final Companion Companion = new Companion(null);
    public static final int bitSize = 8;
    private final String id;
    private String partner;
    private final String name;
    private final String logoUrl;

    public static final class Serializer implements l0_2<PublicationService> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final bi.f_2 descriptor;

        static {
            // Four properties. The boolean marks each one optional (true) or required (false), so
            // only name at index 2 is required. This index order must match e(), d() and write().
            x1_2 pluginGeneratedSerialDescriptor = new x1_2("de.briritra.elderio.lib.model.PublicationService", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.n("id", true);
            pluginGeneratedSerialDescriptor.n("partner", true);
            pluginGeneratedSerialDescriptor.n("name", false);
            pluginGeneratedSerialDescriptor.n("logoUrl", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        // Descriptor of the serialized form
        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        // Falls back to the interface's default
        @Override
        public c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        // Serializers of the properties, in descriptor order
        @Override
        public final c_2<?>[] e() {
            m2_2 stringSerializer = m2_2.a;
            return new c_2[]{ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), stringSerializer, ai.a_2.t(stringSerializer)};
        }

        // Decodes an instance
        @Override
        public final PublicationService d(e_2 decoder) {
            String id = null;
            String partner;
            String name;
            String logoUrl;

            t_2.h(decoder, "decoder");
            bi.f_2 serialDesc = descriptor;
            ci.c_2 compositeDecoder = decoder.c(serialDesc);
            int bits = 0;

            // The sequential branch reads every index in order and marks all four as seen: 15 =
            // 1|2|4|8.
            if (compositeDecoder.A()) {
                m2_2 stringSerializer = m2_2.a;
                id = (String) compositeDecoder.s(serialDesc, 0, stringSerializer, null);
                partner = (String) compositeDecoder.s(serialDesc, 1, stringSerializer, null);
                name = compositeDecoder.C(serialDesc, 2);
                logoUrl = (String) compositeDecoder.s(serialDesc, 3, stringSerializer, null);
                bits = 15;
            } else {
                partner = null;
                name = null;
                logoUrl = null;
                boolean decoding = true;
                while (decoding) {
                    // Each decoded index ORs in 1 << index. -1 ends the loop and any other index
                    // aborts with q_2. Fields never seen stay null.
                    int index = compositeDecoder.g(serialDesc);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            id = (String) compositeDecoder.s(serialDesc, 0, m2_2.a, id);
                            bits |= 1;
                            break;
                        case 1:
                            partner = (String) compositeDecoder.s(serialDesc, 1, m2_2.a, partner);
                            bits |= 2;
                            break;
                        case 2:
                            name = compositeDecoder.C(serialDesc, 2);
                            bits |= 4;
                            break;
                        case 3:
                            logoUrl = (String) compositeDecoder.s(serialDesc, 3, m2_2.a, logoUrl);
                            bits |= 8;
                            break;
                        default:
                            throw new q_2(index);
                    }
                }
            }
            compositeDecoder.b(serialDesc);
            return new PublicationService(bits, id, partner, name, logoUrl, null);
        }

        // Encodes an instance
        @Override
        public final void c(ci.f_2 encoder, PublicationService value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            bi.f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            PublicationService.write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    /**
     * seen holds one bit per descriptor index, as built by d(). Bit 4 is name, the only required
     * property; if it is missing, w1_2.a is given seen and the mask.
     */
    public PublicationService(int seen, String id, String partner, String name, String logoUrl, h2_2 serializationConstructorMarker) {
        if (4 != (seen & 4)) {
            w1_2.a(seen, 4, Serializer.INSTANCE.a());
        }
        // An optional field whose bit is not set is stored as null, whatever argument was passed.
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
        // This must run after id is assigned, because the fallback reads it. It tests the field,
        // not bit 2, so an explicit null partner also falls back. The id "ardalpha" gives partner
        // "alpha", any other id is copied as is, and a null id leaves partner null.
        String resolvedId = this.id;
        if (this.partner == null) {
            String str = "alpha";
            this.partner = t_2.d(resolvedId, "ardalpha") ? str : this.id;
        }
    }

    /**
     * Writes in descriptor order. name is always written. Optional fields are written only when
     * non-null or when output.v is true for their index. A partner derived in the constructor is
     * therefore written even if the input lacked it.
     */
    public static final void write(PublicationService self, ci.d_2 output, bi.f_2 serialDesc) {
        if (output.v(serialDesc, 0) || self.id != null) {
            output.h(serialDesc, 0, m2_2.a, self.id);
        }
        if (output.v(serialDesc, 1) || self.partner != null) {
            output.h(serialDesc, 1, m2_2.a, self.partner);
        }
        output.E(serialDesc, 2, self.name);
        if (output.v(serialDesc, 3) || self.logoUrl != null) {
            output.h(serialDesc, 3, m2_2.a, self.logoUrl);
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
        if (!t_2.d(this.id, publicationService.id)) {
            return false;
        }
        if (!t_2.d(this.partner, publicationService.partner)) {
            return false;
        }
        if (!t_2.d(this.name, publicationService.name)) {
            return false;
        }
        return t_2.d(this.logoUrl, publicationService.logoUrl);
    }

    public int hashCode() {
        String str = this.id;
        // Standard 31-multiplier chain over id, partner, name and logoUrl in field order, with
        // null counting as 0. name is dereferenced directly because it is required.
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

        public final c_2<PublicationService> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 defaultConstructorMarker) {
            this();
        }
    }
}
