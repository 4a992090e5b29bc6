package cast;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.l_2;
import mg.o_2;

import zh.j_2;

@j_2
public enum CastTargetType {
    AUDIO,
    VIDEO;

    public static final Companion Companion = new Companion(null);
    private static final k_2<zh.c_2<Object>> cachedSerializer$delegate = l_2.b(o_2.PUBLICATION, () -> createSerializer());
    private static final ug.a_2 $ENTRIES = ug.b_2.a(values());

    private static final zh.c_2 createSerializer() {
        // The serial names "audio" and "video" pair with values() by position. A new constant
        // needs its own name and annotation slot here, or the arrays stop lining up.
        return di.h0_2.a("de.briritra.elderio.lib.impl.cast.CastTargetType", values(), new String[]{"audio", "video"},
                new Annotation[][]{null, null}, null);
    }

    public static final k_2 getCachedSerializerDelegate() {
        return cachedSerializer$delegate;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(bh.k_2 marker) {
            this();
        }

        private final zh.c_2 getCachedSerializer() {
            return (zh.c_2) CastTargetType.getCachedSerializerDelegate().getValue();
        }

        public final zh.c_2<CastTargetType> serializer() {
            return getCachedSerializer();
        }
    }
}
