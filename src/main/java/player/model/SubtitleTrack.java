package player.model;

import bh.k_2;

import ci.e_2;

import di.i_2;
import di.l0_2;
import di.w1_2;

import zh.q_2;

/**
 * Subtitle track description; all four fields are required when decoded.
 */
@zh.j_2
public final class SubtitleTrack {
    /**
     * Builds an instance directly, with no seen mask and no checks on any field.
     */
    public SubtitleTrack(String languageCode, SubtitleKind kind, boolean active, String label) {
        this.languageCode = languageCode;
        this.kind = kind;
        this.active = active;
        this.label = label;
    }

    public static final Companion Companion = new Companion(null);


    /**
     * Only kind, at index 1, needs a dedicated serializer; indices 0, 2 and 3 are null.
     */
    private static final zh.c_2[] $childSerializers = {null, SubtitleKind.Companion.serializer(), null, null};


    private final String languageCode;

    private final SubtitleKind kind;

    private final boolean active;

    private final String label;

    // Used by the serializer; each bit of seen marks a decoded field, all four are required.
    public SubtitleTrack(int seen, String languageCode, SubtitleKind kind, boolean active, String label, di.h2_2 serializationConstructorMarker) {
        // 15 is 0b1111: languageCode 1, kind 2, active 4, label 8. For example seen 11 lacks
        // active's bit 4 and fails.
        if (15 != (seen & 15)) {
            w1_2.a(seen, 15, Serializer.INSTANCE.a());
        }
        this.languageCode = languageCode;
        this.kind = kind;
        this.active = active;
        this.label = label;
    }
    public static zh.c_2[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(SubtitleTrack self, ci.d_2 output, bi.f_2 serialDesc) {
        // Index 1 must match kind's position in the descriptor. languageCode and label go out as
        // plain strings at 0 and 3.
        zh.c_2[] childSerializers = SubtitleTrack.$childSerializers;
        output.E(serialDesc, 0, self.languageCode);
        output.t(serialDesc, 1, childSerializers[1], self.kind);
        output.D(serialDesc, 2, self.active);
        output.E(serialDesc, 3, self.label);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleTrack)) {
            return false;
        }
        SubtitleTrack that = (SubtitleTrack) o;
        if (!bh.t_2.d(languageCode, that.languageCode)) {
            return false;
        }
        if (kind != that.kind) {
            return false;
        }
        if (active != that.active) {
            return false;
        }
        if (!bh.t_2.d(label, that.label)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + languageCode.hashCode();
        hash = 31 * hash + kind.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so active always shifts the
        // hash.
        hash = 31 * hash + Boolean.hashCode(active);
        hash = 31 * hash + label.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "SubtitleTrack(languageCode=" + languageCode + ", kind=" + kind + ", active=" + active + ", label=" + label + ")";
    }

    public static final class Serializer implements l0_2<SubtitleTrack> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            // Four fields registered, none optional, in the same order write uses.
            di.x1_2 descriptorBuilder = new di.x1_2("de.briritra.elderio.lib.model.SubtitleTrack", INSTANCE, 4);
            descriptorBuilder.n("languageCode", false);
            descriptorBuilder.n("kind", false);
            descriptorBuilder.n("active", false);
            descriptorBuilder.n("label", false);
            descriptor = descriptorBuilder;
        }

        private Serializer() {
        }
        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        @Override // di.l0_2
        public zh.c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override // di.l0_2
        public final zh.c_2<?>[] e() {
            // Order mirrors field indices 0..3; slot 1 reuses the shared kind serializer.
            return new zh.c_2[]{di.m2_2.a, SubtitleTrack.getChildSerializers()[1], i_2.a, di.m2_2.a};
        }

        @Override
        public final SubtitleTrack d(e_2 decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.c(serialDesc);
            zh.c_2[] childSerializers = SubtitleTrack.getChildSerializers();
            boolean z = false;
            String str = null;
            SubtitleKind subtitleKind = null;
            String str2 = null;
            // Reads all four fields in index order and marks them seen together with 15.
            if (input.A()) {
                str = input.C(serialDesc, 0);
                subtitleKind = (SubtitleKind) input.w(serialDesc, 1, childSerializers[1], null);
                z = input.D(serialDesc, 2);
                str2 = input.C(serialDesc, 3);
                seen1 = 15;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Each case sets its own bit so the constructor can tell which fields arrived. An
                // index above 3 throws q_2.
                while (shouldContinue) {
                    int i = input.g(serialDesc);
                    switch (i) {
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            str = input.C(serialDesc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            subtitleKind = (SubtitleKind) input.w(serialDesc, 1, childSerializers[1], subtitleKind);
                            seen1 |= 2;
                            break;
                        case 2:
                            z = input.D(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        case 3:
                            str2 = input.C(serialDesc, 3);
                            seen1 |= 8;
                            break;
                        default:
                            throw new q_2(i);
                    }
                }
            }
            input.b(serialDesc);
            // Placeholders null and false for missing fields reach the constructor, whose mask
            // check runs before any field is assigned.
            return new SubtitleTrack(seen1, str, subtitleKind, z, str2, null);
        }

        @Override
        public final void c(ci.f_2 encoder, SubtitleTrack value) {
            var serialDesc = descriptor;
            var output = encoder.c(serialDesc);
            write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<SubtitleTrack> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }
}
