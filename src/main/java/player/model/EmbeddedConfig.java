package player.model;

import bh.k_2;

import ci.e_2;

import di.i_2;
import di.l0_2;

import zh.q_2;

@zh.j_2
public final class EmbeddedConfig {
    public static final Companion Companion = new Companion(null);
    private final Boolean allowAutoplay;
    private final String baseUrl;

    public static final class Serializer implements l0_2<EmbeddedConfig> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int STABILITY;
        private static final bi.f_2 descriptor;

        static {
            STABILITY = 8;
            di.x1_2 desc = new di.x1_2("de.briritra.elderio.lib.model.EmbeddedConfig", INSTANCE, 2);
            desc.n("baseUrl", true);
            desc.n("allowAutoplay", true);
            descriptor = desc;
        }

        private Serializer() {
        }

        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        @Override
        public zh.c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        /**
         * Order follows the descriptor: index 0 is baseUrl as a string and index 1 is
         * allowAutoplay as a boolean.
         */
        @Override
        public final zh.c_2<?>[] e() {
            return new zh.c_2[]{ai.a_2.t(di.m2_2.a), ai.a_2.t(i_2.a)};
        }

        @Override
        public final EmbeddedConfig d(e_2 decoder) {
            int seen;
            bh.t_2.h(decoder, "decoder");
            bi.f_2 desc = descriptor;
            ci.c_2 input = decoder.c(desc);
            String str = null;
            Boolean bool = null;
            boolean reading = true;
            if (input.A()) {
                str = input.s(desc, 0, di.m2_2.a, null);
                bool = input.s(desc, 1, i_2.a, null);
                // Both elements are read in order, so seen = 3 (bits 1 and 2).
                seen = 3;
            } else {
                int found = 0;
                while (reading) {
                    // An index of -1 ends the loop. Index 0 sets bit 1, index 1 sets bit 2, and
                    // any other index throws q_2.
                    int index = input.g(desc);
                    if (index != -1) {
                        if (index == 0) {
                            str = input.s(desc, 0, di.m2_2.a, str);
                            found |= 1;
                        } else if (index != 1) {
                            throw new q_2(index);
                        } else {
                            bool = input.s(desc, 1, i_2.a, bool);
                            found |= 2;
                        }
                    } else {
                        reading = false;
                    }
                }
                seen = found;
            }
            input.b(desc);
            return new EmbeddedConfig(seen, str, bool, null);
        }

        @Override
        public final void c(ci.f_2 encoder, EmbeddedConfig value) {
            bh.t_2.h(encoder, "encoder");
            bh.t_2.h(value, "value");
            bi.f_2 desc = descriptor;
            ci.d_2 output = encoder.c(desc);
            EmbeddedConfig.write(value, output, desc);
            output.b(desc);
        }
    }

    /**
     * defaults = 3 sets both default bits, so both fields start as null.
     */
    public EmbeddedConfig() {
        this(null, null, 3, null);
    }

    @Override
    public String toString() {
        return "EmbeddedConfig(baseUrl=" + this.baseUrl + ", allowAutoplay=" + this.allowAutoplay + ')';
    }

    @Override
    public int hashCode() {
        // The result is 31 * hash(baseUrl) + hash(allowAutoplay), with null counted as 0. When
        // both are null it gives 0.
        String str = this.baseUrl;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Boolean bool = this.allowAutoplay;
        if (bool != null) {
            i = bool.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmbeddedConfig)) {
            return false;
        }
        EmbeddedConfig embeddedConfig = (EmbeddedConfig) obj;
        if (bh.t_2.d(this.baseUrl, embeddedConfig.baseUrl) && bh.t_2.d(this.allowAutoplay, embeddedConfig.allowAutoplay)) {
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<EmbeddedConfig> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }

    /**
     * There is no required check, so seen = 0 yields an instance with both fields null.
     */
    public EmbeddedConfig(int seen, String baseUrl, Boolean allowAutoplay, di.h2_2 serializationMarker) {
        if ((seen & 1) == 0) {
            this.baseUrl = null;
        } else {
            this.baseUrl = baseUrl;
        }
        if ((seen & 2) == 0) {
            this.allowAutoplay = null;
        } else {
            this.allowAutoplay = allowAutoplay;
        }
    }

    public EmbeddedConfig(String str, Boolean bool) {
        this.baseUrl = str;
        this.allowAutoplay = bool;
    }

    /**
     * Each set bit in defaults replaces the matching argument with null. For example, defaults = 1
     * drops str and keeps bool.
     */
    public EmbeddedConfig(String str, Boolean bool, int defaults, k_2 marker) {
        this((defaults & 1) != 0 ? null : str, (defaults & 2) != 0 ? null : bool);
    }

    /**
     * A null element is skipped unless output.v returns true for its index.
     */
    public static final void write(EmbeddedConfig embeddedConfig, ci.d_2 output, bi.f_2 serialDesc) {
        if (output.v(serialDesc, 0) || embeddedConfig.baseUrl != null) {
            output.h(serialDesc, 0, di.m2_2.a, embeddedConfig.baseUrl);
        }
        if (output.v(serialDesc, 1) || embeddedConfig.allowAutoplay != null) {
            output.h(serialDesc, 1, i_2.a, embeddedConfig.allowAutoplay);
        }
    }
}
