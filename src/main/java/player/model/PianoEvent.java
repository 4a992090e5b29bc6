package player.model;

import bh.k_2;
import bh.t_2;

import bi.f_2;

import ci.d_2;
import ci.e_2;

import di.h2_2;
import di.l0_2;
import di.m2_2;
import di.x1_2;
import di.z0_2;

import java.util.Map;

import app.player.bridge.AnySerializer;

import ng.m0_2;

import zh.c_2;
import zh.j_2;
import zh.q_2;

/**
 * Event with a type string and two string-keyed maps whose values go through AnySerializer. All
 * three fields are optional when decoded.
 */
@j_2
public final class PianoEvent {
    public static final PianoEventCompanion Companion = new PianoEventCompanion(null);
    public static final int STABLE_VERSION = 8;
    /**
     * Entry 0 is null because type uses m2_2.a directly. Entries 1 and 2 are shared by e(), d()
     * and writeSelf, so changing one affects all three.
     */
    private static final c_2<Object>[] CHILD_SERIALIZERS = new c_2[]{null, new z0_2(m2_2.a, AnySerializer.instance), new z0_2(m2_2.a, AnySerializer.instance)};
    private final String type;
    private final Map<String, Object> options;
    private final Map<String, Object> properties;

    public PianoEvent() {
        this((String) null, (Map) null, (Map) null, 7, (k_2) null);
    }

    public static final c_2[] getChildSerializers() {
        return CHILD_SERIALIZERS;
    }

    /**
     * Each field is skipped when it equals its default ("" for type, null for options, m0_2.e()
     * for properties) unless v reports true for its index. Decoding restores the same defaults, so
     * these values must match those in the seen constructor.
     */
    public static final void writeSelf(PianoEvent self, d_2 output, f_2 serialDesc) {
        c_2<Object>[] serializers = CHILD_SERIALIZERS;
        if (output.v(serialDesc, 0) || !t_2.d(self.type, "")) {
            output.E(serialDesc, 0, self.type);
        }
        if (output.v(serialDesc, 1) || self.options != null) {
            output.h(serialDesc, 1, serializers[1], self.options);
        }
        if (output.v(serialDesc, 2) || !t_2.d(self.properties, m0_2.e())) {
            // Unlike options, properties is written with t, and e() leaves its serializer
            // unwrapped.
            output.t(serialDesc, 2, serializers[2], self.properties);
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

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PianoEvent)) {
            return false;
        }
        PianoEvent other = (PianoEvent) o;
        if (!t_2.d(this.type, other.type)) {
            return false;
        }
        if (!t_2.d(this.options, other.options)) {
            return false;
        }
        if (!t_2.d(this.properties, other.properties)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // options is the only field hashed with a null check. type and properties are hashed
        // directly.
        int hash = this.type.hashCode() * 31;
        return ((hash + (this.options == null ? 0 : this.options.hashCode())) * 31) + this.properties.hashCode();
    }

    public String toString() {
        return "PianoEvent(type=" + this.type + ", options=" + this.options + ", properties=" + this.properties + ")";
    }

    public static final class PianoEventCompanion {
        private PianoEventCompanion() {
        }

        public final c_2<PianoEvent> serializer() {
            return PianoEventSerializer.INSTANCE;
        }

        public PianoEventCompanion(k_2 defaultsMarker) {
            this();
        }
    }

    public static final class PianoEventSerializer implements l0_2<PianoEvent> {
        public static final int STABLE_VERSION = 8;
        public static final PianoEventSerializer INSTANCE = new PianoEventSerializer();
        private static final f_2 DESCRIPTOR = new x1_2("de.briritra.elderio.lib.model.PianoEvent", INSTANCE, 3);

        static {
            ((x1_2) DESCRIPTOR).n("type", true);
            ((x1_2) DESCRIPTOR).n("options", true);
            ((x1_2) DESCRIPTOR).n("properties", true);
        }

        private PianoEventSerializer() {
        }

        @Override
        public f_2 a() {
            return DESCRIPTOR;
        }

        @Override
        public c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override
        public c_2[] e() {
            c_2<Object>[] childSerializers = PianoEvent.getChildSerializers();
            return new c_2[]{m2_2.a, ai.a_2.t(childSerializers[1]), childSerializers[2]};
        }

        @Override
        public PianoEvent d(e_2 decoder) {
            t_2.h(decoder, "decoder");
            f_2 serialDesc = a();
            ci.c_2 desc = decoder.c(serialDesc);
            c_2<Object>[] childSerializers = PianoEvent.getChildSerializers();
            int seen = 0;
            String type = null;
            Map<String, Object> options = null;
            Map<String, Object> properties = null;
            // In the A() branch every element is read in order and seen is 7 (bits 0–2), so no
            // default is applied.
            if (desc.A()) {
                type = desc.C(serialDesc, 0);
                options = (Map) desc.s(serialDesc, 1, childSerializers[1], null);
                properties = (Map) desc.w(serialDesc, 2, childSerializers[2], null);
                seen = 7;
            } else {
                boolean z = true;
                // An index outside 0–2 throws q_2. A repeated options or properties index passes
                // the prior value to s or w.
                while (z) {
                    int index = desc.g(serialDesc);
                    switch (index) {
                        case -1:
                            z = false;
                            break;
                        case 0:
                            type = desc.C(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            options = (Map) desc.s(serialDesc, 1, childSerializers[1], options);
                            seen |= 2;
                            break;
                        case 2:
                            properties = (Map) desc.w(serialDesc, 2, childSerializers[2], properties);
                            seen |= 4;
                            break;
                        default:
                            throw new q_2(index);
                    }
                }
            }
            desc.b(serialDesc);
            // There are no required fields. Any field whose bit is missing takes its default in
            // the constructor below.
            return new PianoEvent(seen, type, options, properties, null);
        }

        @Override
        public void c(ci.f_2 encoder, PianoEvent value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            f_2 serialDesc = a();
            d_2 output = encoder.c(serialDesc);
            PianoEvent.writeSelf(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    // Used by the serializer; fields whose bit is missing in seen get their defaults.
    public PianoEvent(int seen, String type, Map map, Map map2, h2_2 serializationConstructorMarker) {
        // Bits 1, 2 and 4 stand for type, options and properties. The defaults here must equal the
        // ones writeSelf skips.
        this.type = (seen & 1) == 0 ? "" : type;
        if ((seen & 2) == 0) {
            this.options = null;
        } else {
            this.options = map;
        }
        if ((seen & 4) == 0) {
            this.properties = m0_2.e();
        } else {
            this.properties = map2;
        }
    }

    /**
     * type and properties are passed to t_2.h by name. Only options may be null.
     */
    public PianoEvent(String str, Map<String, ? extends Object> map, Map<String, ? extends Object> map2) {
        t_2.h(str, "type");
        t_2.h(map2, "properties");
        this.type = str;
        this.options = (Map<String, Object>) map;
        this.properties = (Map<String, Object>) map2;
    }

    // Fills in the defaults for the arguments whose bit is set in mask.
    public PianoEvent(String str, Map map, Map map2, int mask, k_2 defaultsMarker) {
        // mask uses the same bit layout as seen. For example, the no-argument constructor passes 7
        // to take all three defaults.
        this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? null : map, (mask & 4) != 0 ? m0_2.e() : map2);
    }
}
