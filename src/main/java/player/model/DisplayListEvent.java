package player.model;

import bh.k_2;
import bh.t_2;

import ci.e_2;

import di.h2_2;
import di.l0_2;
import di.w1_2;
import di.x1_2;

import zh.c_2;
import zh.j_2;
import zh.q_2;

// serializable
@j_2
public final class DisplayListEvent {
    /**
     * Wrapper around a single required DisplayList stored under the key "data".
     */
    public static final Companion Companion = new Companion(null);
    public static final int bitSize = 8;
    private final DisplayList data;

    public static final class Serializer implements l0_2<DisplayListEvent> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int bitSize = 8;
        private static final bi.f_2 descriptor;

        static {
            // The serial name is "BottomSheet.displayList", not a package-qualified class name
            // like the other models use. Changing it changes the descriptor.
            x1_2 pluginGeneratedSerialDescriptor = new x1_2("BottomSheet.displayList", INSTANCE, 1);
            pluginGeneratedSerialDescriptor.n("data", false);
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
            return new c_2[]{DisplayList.DisplayListSerializer.INSTANCE};
        }

        // Decodes an instance
        @Override
        public final DisplayListEvent d(e_2 decoder) {
            DisplayList data;

            t_2.h(decoder, "decoder");
            bi.f_2 serialDesc = descriptor;
            ci.c_2 compositeDecoder = decoder.c(serialDesc);
            int bits = 0;
            // With one property, seen can only be 0 or 1, so assigning 1 here and below gives the
            // same result as OR-ing.
            if (compositeDecoder.A()) {
                data = (DisplayList) compositeDecoder.w(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, null);
                bits = 1;
            } else {
                data = null;
                boolean decoding = true;
                while (decoding) {
                    int index = compositeDecoder.g(serialDesc);
                    if (index == -1) {
                        decoding = false;
                    } else if (index == 0) {
                        data = (DisplayList) compositeDecoder.w(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, data);
                        bits = 1;
                    } else {
                        throw new q_2(index);
                    }
                }
            }
            compositeDecoder.b(serialDesc);
            return new DisplayListEvent(bits, data, null);
        }

        // Encodes an instance
        @Override
        public final void c(ci.f_2 encoder, DisplayListEvent value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            bi.f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            DisplayListEvent.write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public DisplayListEvent(int seen, DisplayList data, h2_2 serializationConstructorMarker) {
        // data (bit 1) is required. If it is missing, w1_2.a is given seen and the mask.
        if (1 != (seen & 1)) {
            w1_2.a(seen, 1, Serializer.INSTANCE.a());
        }
        this.data = data;
    }

    public final DisplayList getData() {
        return this.data;
    }

    public static final void write(DisplayListEvent self, ci.d_2 output, bi.f_2 serialDesc) {
        // data is written unconditionally through the non-nullable path, with no optional check.
        output.t(serialDesc, 0, DisplayList.DisplayListSerializer.INSTANCE, self.data);
    }

    public static final class Companion {
        private Companion() {
        }

        public final c_2<DisplayListEvent> serializer() {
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
        if (!(obj instanceof DisplayListEvent)) {
            return false;
        }
        return t_2.d(this.data, ((DisplayListEvent) obj).data);
    }

    public int hashCode() {
        // data is dereferenced without a null check, which relies on it being required.
        return this.data.hashCode();
    }

    public String toString() {
        DisplayList displayList = this.data;
        return "DisplayListEvent(data=" + displayList + ")";
    }
}
