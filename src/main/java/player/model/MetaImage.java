package player.model;

import bh.k_2;

import ci.e_2;

import di.l0_2;
import di.w1_2;

import zh.q_2;

/**
 * Image metadata with a required kind and url and three optional text fields.
 */
@zh.j_2
public final class MetaImage {
    // Used by the serializer; kind and url are required, the other fields default to null.
    public MetaImage(int seen, MetaImageType kind, String url, String imageSourceName, String title, String alt, di.h2_2 serializationConstructorMarker) {
        // 3 covers the required bits, kind 1 and url 2. Bits 4, 8 and 16 are the optional
        // imageSourceName, title and alt. For example seen 5 lacks url's bit and fails.
        if (3 != (seen & 3)) {
            w1_2.a(seen, 3, Serializer.INSTANCE.a());
        }
        this.kind = kind;
        this.url = url;
        // Gating on the bit makes an absent optional field null, even if a value was passed in.
        if ((seen & 4) == 0) {
            this.imageSourceName = null;
        } else {
            this.imageSourceName = imageSourceName;
        }
        if ((seen & 8) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 16) == 0) {
            this.alt = null;
        } else {
            this.alt = alt;
        }
        // This check runs last, after every field is set, and this is the only constructor shown,
        // so each decoded MetaImage passes through it. A rejected url throws
        // IllegalArgumentException.
        if (kh.n_2.Y(url)) {
            throw new IllegalArgumentException("MetaImage.url must not be empty".toString());
        }
    }

    public static final Companion Companion = new Companion(null);


    /**
     * Slot 0 serves kind; the four strings are written without an entry here.
     */
    private static final zh.c_2[] $childSerializers = {MetaImageType.Companion.serializer(), null, null, null, null};


    private final MetaImageType kind;

    private final String url;

    private final String imageSourceName;

    private final String title;

    private final String alt;

    public static zh.c_2[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(MetaImage self, ci.d_2 output, bi.f_2 serialDesc) {
        output.t(serialDesc, 0, $childSerializers[0], self.kind);
        output.E(serialDesc, 1, self.url);
        // Each optional field is skipped when null unless output.v asks for it. A skipped field
        // decodes back to null through its bit check, so equal values survive a round trip.
        if (output.v(serialDesc, 2) || self.imageSourceName != null) {
            output.h(serialDesc, 2, di.m2_2.a, self.imageSourceName);
        }
        if (output.v(serialDesc, 3) || self.title != null) {
            output.h(serialDesc, 3, di.m2_2.a, self.title);
        }
        if (output.v(serialDesc, 4) || self.alt != null) {
            output.h(serialDesc, 4, di.m2_2.a, self.alt);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetaImage)) {
            return false;
        }
        MetaImage that = (MetaImage) o;
        if (kind != that.kind) {
            return false;
        }
        if (!bh.t_2.d(url, that.url)) {
            return false;
        }
        if (!bh.t_2.d(imageSourceName, that.imageSourceName)) {
            return false;
        }
        if (!bh.t_2.d(title, that.title)) {
            return false;
        }
        if (!bh.t_2.d(alt, that.alt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + url.hashCode();
        hash = 31 * hash + (imageSourceName == null ? 0 : imageSourceName.hashCode());
        hash = 31 * hash + (title == null ? 0 : title.hashCode());
        hash = 31 * hash + (alt == null ? 0 : alt.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "MetaImage(kind=" + kind + ", url=" + url + ", imageSourceName=" + imageSourceName + ", title=" + title + ", alt=" + alt + ")";
    }

    public static final class Serializer implements l0_2<MetaImage> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            di.x1_2 descriptorBuilder = new di.x1_2("de.briritra.elderio.lib.model.MetaImage", INSTANCE, 5);
            descriptorBuilder.n("kind", false);
            descriptorBuilder.n("url", false);
            descriptorBuilder.n("imageSourceName", true);
            descriptorBuilder.n("title", true);
            // true marks the last three names, the same fields the constructor defaults to null.
            descriptorBuilder.n("alt", true);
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
            // Order mirrors field indices 0..4; the last three entries are wrapped by ai.a_2.t.
            return new zh.c_2[]{MetaImage.$childSerializers[0], di.m2_2.a, ai.a_2.t(di.m2_2.a), ai.a_2.t(di.m2_2.a), ai.a_2.t(di.m2_2.a)};
        }

        @Override
        public final MetaImage d(e_2 decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.c(serialDesc);
            zh.c_2[] childSerializers = MetaImage.getChildSerializers();
            MetaImageType metaImageType = null;
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            if (input.A()) {
                metaImageType = (MetaImageType) input.w(serialDesc, 0, childSerializers[0], null);
                str = input.C(serialDesc, 1);
                str2 = input.s(serialDesc, 2, di.m2_2.a, null);
                str3 = input.s(serialDesc, 3, di.m2_2.a, null);
                str4 = input.s(serialDesc, 4, di.m2_2.a, null);
                // 31 is 0b11111, all five bits set at once.
                seen1 = 31;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Fields may come in any order and each case sets its bit. An index above 4 throws
                // q_2.
                while (shouldContinue) {
                    int i = input.g(serialDesc);
                    switch (i) {
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            metaImageType = (MetaImageType) input.w(serialDesc, 0, childSerializers[0], metaImageType);
                            seen1 |= 1;
                            break;
                        case 1:
                            str = input.C(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            str2 = input.s(serialDesc, 2, di.m2_2.a, str2);
                            seen1 |= 4;
                            break;
                        case 3:
                            str3 = input.s(serialDesc, 3, di.m2_2.a, str3);
                            seen1 |= 8;
                            break;
                        case 4:
                            str4 = input.s(serialDesc, 4, di.m2_2.a, str4);
                            seen1 |= 16;
                            break;
                        default:
                            throw new q_2(i);
                    }
                }
            }
            input.b(serialDesc);
            // The constructor applies the mask check and the url check to whatever was read here.
            return new MetaImage(seen1, metaImageType, str, str2, str3, str4, null);
        }

        @Override
        public final void c(ci.f_2 encoder, MetaImage value) {
            var serialDesc = descriptor;
            var output = encoder.c(serialDesc);
            write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<MetaImage> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }
}
