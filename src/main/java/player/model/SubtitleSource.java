package player.model;

import bh.k_2;

import ci.e_2;

import di.l0_2;
import di.w1_2;

import zh.q_2;

/**
 * Subtitle location with a required kind and an optional url.
 */
@zh.j_2
public final class SubtitleSource {

    public static final Companion Companion = new Companion(null);


    /**
     * Slot 0 serves kind. url has no entry here because it is written with di.m2_2.a directly.
     */
    private static final zh.c_2[] $childSerializers = {SubtitleFormat.Companion.serializer(), null};


    private final SubtitleFormat kind;

    private final String url;

    // Used by the serializer; kind is required, url is optional and defaults to null.
    public SubtitleSource(int seen, SubtitleFormat kind, String url, di.h2_2 serializationConstructorMarker) {
        // Only bit 1, kind, is required; url's bit 2 is handled separately below.
        if (1 != (seen & 1)) {
            w1_2.a(seen, 1, Serializer.INSTANCE.a());
        }
        this.kind = kind;
        // Gating on the bit makes an absent url always null, even if a value was passed in.
        if ((seen & 2) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
    }
    public static zh.c_2[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(SubtitleSource self, ci.d_2 output, bi.f_2 serialDesc) {
        output.t(serialDesc, 0, $childSerializers[0], self.kind);
        // A null url is skipped unless output.v asks for it. A skipped url decodes back to null
        // through the bit check in the constructor, so equal values survive a round trip.
        if (output.v(serialDesc, 1) || self.url != null) {
            output.h(serialDesc, 1, di.m2_2.a, self.url);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleSource)) {
            return false;
        }
        SubtitleSource that = (SubtitleSource) o;
        if (kind != that.kind) {
            return false;
        }
        if (!bh.t_2.d(url, that.url)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + kind.hashCode();
        // A null url contributes 0 to the hash.
        hash = 31 * hash + (url == null ? 0 : url.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "SubtitleSource(kind=" + kind + ", url=" + url + ")";
    }

    public static final class Serializer implements l0_2<SubtitleSource> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            di.x1_2 descriptorBuilder = new di.x1_2("de.briritra.elderio.lib.model.SubtitleSource", INSTANCE, 2);
            descriptorBuilder.n("kind", false);
            // true only for url, the one field the constructor lets be absent.
            descriptorBuilder.n("url", true);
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
            return new zh.c_2[]{SubtitleSource.$childSerializers[0], ai.a_2.t(di.m2_2.a)};
        }

        @Override
        public final SubtitleSource d(e_2 decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.c(serialDesc);
            zh.c_2[] childSerializers = SubtitleSource.getChildSerializers();
            SubtitleFormat subtitleFormat = null;
            String str = null;
            if (input.A()) {
                subtitleFormat = (SubtitleFormat) input.w(serialDesc, 0, childSerializers[0], null);
                str = input.s(serialDesc, 1, di.m2_2.a, null);
                // 3 sets both bits, so url keeps whatever was read here, including null.
                seen1 = 3;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                while (shouldContinue) {
                    // Index order is free here; an index other than 0 or 1 throws q_2.
                    int i = input.g(serialDesc);
                    switch (i) {
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            subtitleFormat = (SubtitleFormat) input.w(serialDesc, 0, childSerializers[0], subtitleFormat);
                            seen1 |= 1;
                            break;
                        case 1:
                            str = input.s(serialDesc, 1, di.m2_2.a, str);
                            seen1 |= 2;
                            break;
                        default:
                            throw new q_2(i);
                    }
                }
            }
            input.b(serialDesc);
            return new SubtitleSource(seen1, subtitleFormat, str, null);
        }

        @Override
        public final void c(ci.f_2 encoder, SubtitleSource value) {
            var serialDesc = descriptor;
            var output = encoder.c(serialDesc);
            write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<SubtitleSource> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }
}
