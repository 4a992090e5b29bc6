package cast;

import bh.k_2;
import bh.t_2;

import bi.f_2;

import ci.e_2;

import com.google.android.gms.cast.CastDevice;

import de.briritra.elderio.lib.UtilsKt;

import di.h2_2;
import di.i_2;
import di.m2_2;
import di.w1_2;
import di.x1_2;

import kh.n_2;

import zh.j_2;
import zh.q_2;

@j_2
public final class CastTarget implements Comparable<CastTarget> {
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element position. Only slot 3 (type) needs its own serializer. The strings and
     * the boolean use the built-in ones in e().
     */
    private static final zh.c_2[] serializers = {null, null, null, CastTargetType.Companion.serializer(), null, null};

    private final String id;
    private final String label;
    private final String modelName;
    private final String status;
    private final CastTargetType type;
    private final boolean available;

    /**
     * Filled by the serializer. Each bit of seen1 marks a property that was read, so 63 (bits 0 to
     * 5) means all six. The parameters follow the serial order id, modelName, label, not the field
     * order.
     */
    public CastTarget(int seen1, String id, String modelName, String label, CastTargetType type, boolean available, String status, h2_2 serializationConstructorMarker) {
        // All six properties are required.
        if (63 != (seen1 & 63)) {
            // Runs only when a bit is clear. For example, reading just id and label gives seen1 =
            // 1 | 4 = 5.
            w1_2.a(seen1, 63, Serializer.INSTANCE.a());
        }
        this.id = id;
        this.modelName = modelName;
        this.label = label;
        this.type = type;
        this.available = available;
        this.status = status;
    }

    public CastTarget(String id, String modelName, String label, CastTargetType type, boolean available, String status) {
        t_2.h(id, "id");
        t_2.h(modelName, "modelName");
        t_2.h(label, "label");
        t_2.h(type, "type");
        t_2.h(status, "status");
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
        if (!t_2.d(this.id, castTarget.id) || !t_2.d(this.modelName, castTarget.modelName) || !t_2.d(this.label, castTarget.label) || this.type != castTarget.type || this.available != castTarget.available || !t_2.d(this.status, castTarget.status)) {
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
        t_2.h(other, "other");
        // With only two types, differing types decide the order outright. Equal types fall back to
        // a case-sensitive String.compareTo on label, so two targets with the same type and label
        // compare as 0 even when their ids differ.
        return this.type != other.type ? this.type == CastTargetType.AUDIO ? -1 : 1 : this.label.compareTo(other.label);
    }

    public static final class Serializer implements di.l0_2<CastTarget> {
        public static final int $stable = 8;
        private static final f_2 descriptor;
        public static final Serializer INSTANCE;

        private Serializer() {
        }

        static {
            Serializer serializer = new Serializer();
            INSTANCE = serializer;
            // The element order below fixes indices 0 to 5. d(), writeSelf, e() and the seen bits
            // all rely on that order. The serial name is part of the encoded form.
            x1_2 descriptorBuilder = new x1_2("de.briritra.elderio.lib.impl.cast.CastTarget", serializer, 6);
            descriptorBuilder.n("id", false);
            descriptorBuilder.n("modelName", false);
            descriptorBuilder.n("label", false);
            descriptorBuilder.n("type", false);
            descriptorBuilder.n("available", false);
            descriptorBuilder.n("status", false);
            descriptor = descriptorBuilder;
        }

        @Override
        public f_2 a() {
            return descriptor;
        }

        @Override
        public zh.c_2<?>[] b() {
            return di.l0_2.a_2.a(this);
        }

        @Override
        public zh.c_2<?>[] e() {
            zh.c_2<?> typeSerializer = CastTarget.childSerializers()[3];
            m2_2 stringSerializer = m2_2.a;
            // Must list serializers in the same order as the descriptor's elements.
            return new zh.c_2[]{stringSerializer, stringSerializer, stringSerializer, typeSerializer, i_2.a, stringSerializer};
        }

        @Override
        public CastTarget d(e_2 decoder) {
            t_2.h(decoder, "decoder");
            f_2 serialDesc = descriptor;
            ci.c_2 input = decoder.c(serialDesc);
            zh.c_2[] childSerializers = CastTarget.childSerializers();
            String id;
            String modelName;
            String label;
            CastTargetType type;
            boolean available;
            String status;
            int seen;
            // Sequential mode: every element comes in index order, so all six bits count as seen.
            if (input.A()) {
                id = input.C(serialDesc, 0);
                modelName = input.C(serialDesc, 1);
                label = input.C(serialDesc, 2);
                type = (CastTargetType) input.w(serialDesc, 3, childSerializers[3], null);
                available = input.D(serialDesc, 4);
                status = input.C(serialDesc, 5);
                seen = 63;
            } else {
                boolean reading = true;
                available = false;
                id = null;
                modelName = null;
                label = null;
                type = null;
                status = null;
                seen = 0;
                while (reading) {
                    // Each index sets bit 1 << index. If a field repeats, the last value wins. A
                    // field that never arrives stays null and is caught by the constructor's mask
                    // check.
                    int index = input.g(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            id = input.C(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            modelName = input.C(serialDesc, 1);
                            seen |= 2;
                            break;
                        case 2:
                            label = input.C(serialDesc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            type = (CastTargetType) input.w(serialDesc, 3, childSerializers[3], type);
                            seen |= 8;
                            break;
                        case 4:
                            available = input.D(serialDesc, 4);
                            seen |= 16;
                            break;
                        case 5:
                            status = input.C(serialDesc, 5);
                            seen |= 32;
                            break;
                        default:
                            // An index outside 0 to 5 ends decoding with q_2.
                            throw new q_2(index);
                    }
                }
            }
            // Closes the structure before the object is built, so a missing field fails only after
            // the input has been consumed.
            input.b(serialDesc);
            return new CastTarget(seen, id, modelName, label, type, available, status, null);
        }

        @Override
        public void c(ci.f_2 encoder, CastTarget value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            CastTarget.writeSelf(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final zh.c_2[] childSerializers() {
        return serializers;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(k_2 marker) {
            this();
        }

        public final CastTarget fromRouteAndDevice(androidx.mediarouter.media.l0_2.g_2 route, CastDevice castDevice) {
            t_2.h(route, "route");
            // A route without a cast device gives no target.
            if (castDevice == null) {
                return null;
            }
            String id = route.e();
            t_2.g(id, "getId(...)");
            String deviceName = UtilsKt.getDeviceName(castDevice);
            // The label falls back from l() to v() to g(), moving on each time n_2.Y holds for the
            // current value.
            String label = castDevice.l();
            if (n_2.Y(label)) {
                label = castDevice.v();
                if (n_2.Y(label)) {
                    label = castDevice.g();
                }
            }
            t_2.g(label, "ifBlank(...)");
            // VIDEO when x(1) is true. Everything else counts as AUDIO.
            CastTargetType type = castDevice.x(1) ? CastTargetType.VIDEO : CastTargetType.AUDIO;
            String description = route.b();
            if (description == null) {
                description = "";
            }
            // The route description is dropped when it repeats the device's value.
            String status = !t_2.d(description, castDevice.v()) ? description : "";
            // modelName takes the value of getDeviceName, not label. Targets built here are always
            // available.
            return new CastTarget(id, deviceName, label, type, true, status);
        }

        public final zh.c_2<CastTarget> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final void writeSelf(CastTarget $this, ci.d_2 output, f_2 serialDesc) {
        zh.c_2[] childSerializers = serializers;
        output.E(serialDesc, 0, $this.id);
        output.E(serialDesc, 1, $this.modelName);
        output.E(serialDesc, 2, $this.label);
        output.t(serialDesc, 3, childSerializers[3], $this.type);
        output.D(serialDesc, 4, $this.available);
        output.E(serialDesc, 5, $this.status);
    }
}
