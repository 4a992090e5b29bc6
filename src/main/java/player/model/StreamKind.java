package player.model;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.o_2;

import ug.b_2;

import zh.c_2;

@zh.j_2
public enum StreamKind {
    MAIN,
    SIGN_LANGUAGE,
    CC_BURN_IN;

    private static final ug.a_2 entries = b_2.a(values());

    public static final StreamKind.Companion Companion = new StreamKind.Companion(null);

    // Serial names of the constants, in declaration order
    private static final c_2 createSerializer() {
        return di.h0_2.a(
                "de.briritra.elderio.lib.model.StreamKind",
                values(),
                new String[]{"main", "sign-language", "subtitle-burn-in"},
                new Annotation[][]{null, null, null},
                null
        );
    }

    /**
     * The serializer is built on first use rather than when the class loads.
     */
    private static final k_2<c_2<Object>> serializerLazy = mg.l_2.b(o_2.PUBLICATION, () -> createSerializer());

    public static final k_2 getSerializerLazy() {
        return serializerLazy;
    }

    public static final class Companion {
        private Companion() {
        }

        private final c_2 lazySerializer() {
            return (c_2) StreamKind.getSerializerLazy().getValue();
        }

        public final c_2<StreamKind> serializer() {
            return this.lazySerializer();
        }

        public Companion(bh.k_2 marker) {
            this();
        }
    }
}
