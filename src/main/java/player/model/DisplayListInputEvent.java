package player.model;

import bh.k_2;
import bh.t_2;

import ci.e_2;

import di.h2_2;
import di.i_2;
import di.l0_2;
import di.m2_2;
import di.w1_2;
import di.x1_2;

import zh.c_2;
import zh.j_2;
import zh.q_2;

// serializable
@j_2
public final class DisplayListInputEvent {
    /**
     * Event addressed to an element by forId. forId and type are required; data and isActive are
     * optional and default to null.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * One slot per descriptor index. Only index 1 (type) takes a serializer from its own
     * companion. The other slots are null, and their serializers are given inline in e(), d() and
     * write().
     */
    private static final c_2<Object>[] childSerializers = new c_2[]{null, DisplayListInputEventType.Companion.serializer(), null, null};
    private final String forId;
    private final DisplayListInputEventType type;
    private final String data;
    private final Boolean isActive;

    public static final class Serializer implements l0_2<DisplayListInputEvent> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final bi.f_2 descriptor;

        static {
            x1_2 pluginGeneratedSerialDescriptor = new x1_2("de.briritra.elderio.lib.model.DisplayListInputEvent", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.n("forId", false);
            pluginGeneratedSerialDescriptor.n("type", false);
            pluginGeneratedSerialDescriptor.n("data", true);
            pluginGeneratedSerialDescriptor.n("isActive", true);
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
            c_2<Object>[] childSerializers = DisplayListInputEvent.getChildSerializers();
            m2_2 stringSerializer = m2_2.a;

            // Index 1 reuses the cached type serializer; data and isActive use nullable wrappers.
            return new c_2[]{stringSerializer, childSerializers[1], ai.a_2.t(stringSerializer), ai.a_2.t(i_2.a)};
        }

        // Decodes an instance
        @Override
        public final DisplayListInputEvent d(e_2 decoder) {
            DisplayListInputEventType type;
            String forId;
            String data;
            Boolean isActive;

            t_2.h(decoder, "decoder");
            bi.f_2 serialDesc = descriptor;
            ci.c_2 compositeDecoder = decoder.c(serialDesc);
            c_2[] childSerializers = DisplayListInputEvent.getChildSerializers();

            int bits = 0;
            if (compositeDecoder.A()) {
                forId = compositeDecoder.C(serialDesc, 0);
                type = (DisplayListInputEventType) compositeDecoder.w(serialDesc, 1, childSerializers[1], null);
                data = (String) compositeDecoder.s(serialDesc, 2, m2_2.a, null);
                isActive = (Boolean) compositeDecoder.s(serialDesc, 3, i_2.a, null);
                // Sequential decoding marks all four as seen: 15 = 1|2|4|8.
                bits = 15;
            } else {
                forId = null;
                type = null;
                data = null;
                Boolean isActive2 = null;
                boolean decoding = true;
                while (decoding) {
                    // Each index ORs in 1 << index. -1 ends the loop and any index above 3 aborts
                    // with q_2.
                    int index = compositeDecoder.g(serialDesc);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        forId = compositeDecoder.C(serialDesc, 0);
                        bits |= 1;
                    } else if (index == 1) {
                        type = (DisplayListInputEventType) compositeDecoder.w(serialDesc, 1, childSerializers[1], type);
                        bits |= 2;
                    } else if (index == 2) {
                        data = (String) compositeDecoder.s(serialDesc, 2, m2_2.a, data);
                        bits |= 4;
                    } else if (index != 3) {
                        throw new q_2(index);
                    } else {
                        isActive2 = (Boolean) compositeDecoder.s(serialDesc, 3, i_2.a, isActive2);
                        bits |= 8;
                    }
                }
                isActive = isActive2;
            }
            compositeDecoder.b(serialDesc);
            return new DisplayListInputEvent(bits, forId, type, data, isActive, null);
        }

        // Encodes an instance
        @Override
        public final void c(ci.f_2 encoder, DisplayListInputEvent value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            bi.f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            DisplayListInputEvent.write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public DisplayListInputEvent(int seen, String forId, DisplayListInputEventType type, String data, Boolean isActive, h2_2 serializationConstructorMarker) {
        // 3 covers the bits of forId (1) and type (2), the required fields. If either is missing,
        // w1_2.a is given seen and the mask.
        if (3 != (seen & 3)) {
            w1_2.a(seen, 3, Serializer.INSTANCE.a());
        }
        this.forId = forId;
        this.type = type;
        // An optional field is null unless its bit is set, so an absent isActive stays null rather
        // than becoming false.
        if ((seen & 4) == 0) {
            this.data = null;
        } else {
            this.data = data;
        }
        if ((seen & 8) == 0) {
            this.isActive = null;
        } else {
            this.isActive = isActive;
        }
    }

    public static final c_2[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * forId and type are always written. data and isActive are written only when non-null or when
     * output.v is true for their index.
     */
    public static final void write(DisplayListInputEvent self, ci.d_2 output, bi.f_2 serialDesc) {
        c_2[] childSerializers = getChildSerializers();
        output.E(serialDesc, 0, self.forId);
        output.t(serialDesc, 1, childSerializers[1], self.type);
        if (output.v(serialDesc, 2) || self.data != null) {
            output.h(serialDesc, 2, m2_2.a, self.data);
        }
        if (output.v(serialDesc, 3) || self.isActive != null) {
            output.h(serialDesc, 3, i_2.a, self.isActive);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final c_2<DisplayListInputEvent> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 defaultConstructorMarker) {
            this();
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayListInputEvent)) {
            return false;
        }

        DisplayListInputEvent displayListInputEvent = (DisplayListInputEvent) obj;
        if (!t_2.d(this.forId, displayListInputEvent.forId)) {
            return false;
        }
        // type is compared by reference.
        if (this.type != displayListInputEvent.type) {
            return false;
        }
        if (!t_2.d(this.data, displayListInputEvent.data)) {
            return false;
        }
        return t_2.d(this.isActive, displayListInputEvent.isActive);
    }

    public int hashCode() {
        // forId and type are dereferenced directly because they are required.
        int forId = this.forId.hashCode();
        int i2 = forId * 31;
        int type = this.type.hashCode();
        int i3 = (i2 + type) * 31;
        int data = this.data == null ? 0 : this.data.hashCode();
        int i4 = (i3 + data) * 31;
        Boolean isActive = this.isActive;
        int i5 = isActive != null ? isActive.hashCode() : 0;
        return i4 + i5;
    }

    public String toString() {
        String forId = this.forId;
        DisplayListInputEventType type = this.type;
        String data = this.data;
        Boolean isActive = this.isActive;
        return "DisplayListInputEvent(forId=" + forId + ", type=" + type + ", data=" + ((Object) data) + ", isActive=" + isActive + ")";
    }

    /**
     * Direct constructor with no seen mask. forId and type are passed through t_2.h, and data and
     * isActive are stored as given, null included.
     */
    public DisplayListInputEvent(String forId, DisplayListInputEventType type, String data, Boolean isActive) {
        t_2.h(forId, "forId");
        t_2.h(type, "type");
        this.forId = forId;
        this.type = type;
        this.data = data;
        this.isActive = isActive;
    }
}
