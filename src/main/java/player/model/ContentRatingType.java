package player.model;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.o_2;

import ug.b_2;

@zh.j_2
public enum ContentRatingType {
    FSK,
    OTHER;

    private static final ug.a_2 $ENTRIES = b_2.a(values());
    public static final Companion Companion = new Companion(null);
    private static final k_2<zh.c_2<Object>> serializerLazy$delegate;

    private static final zh.c_2 serializerLazy_delegate$lambda$0() {
        // Serial names pair with constants by position: "fsk" with FSK, "other" with OTHER. A new
        // constant needs a name and an annotation slot at the same index.
        return di.h0_2.a("de.briritra.elderio.lib.model.ContentRatingType", values(), new String[]{"fsk", "other"}, new Annotation[][]{null, null}, null);
    }

    public static final k_2 getSerializerLazyDelegate() {
        return serializerLazy$delegate;
    }

    static {
        // The serializer is built on the first getValue call, not at class load.
        serializerLazy$delegate = mg.l_2.b(o_2.PUBLICATION, ContentRatingType::serializerLazy_delegate$lambda$0);
    }

    public static final class Companion {




        private Companion() {
        }

        private final zh.c_2 getSerializerLazy() {
            return (zh.c_2) serializerLazy$delegate.getValue();
        }

        public final zh.c_2<ContentRatingType> serializer() {
            return getSerializerLazy();
        }

        public Companion(bh.k_2 marker) {
            this();
        }
    }
}
