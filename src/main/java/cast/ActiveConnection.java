package cast;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.l_2;
import mg.o_2;

import zh.j_2;

@j_2
public enum ActiveConnection {
    NONE,
    CHROMECAST;

    private static final ug.a_2 $ENTRIES = ug.b_2.a(values());
    public static final Companion Companion = new Companion(null);
    /**
     * The serializer is built lazily on first use and then reused.
     */
    private static final k_2<zh.c_2<Object>> $cachedSerializer$delegate = l_2.b(o_2.PUBLICATION, () -> createSerializer());

    private static final zh.c_2 createSerializer() {
        // Serial names are "none" and "chromecast", matched to constants by position. Renaming or
        // reordering either side changes the encoded form.
        return di.h0_2.a("de.briritra.elderio.lib.impl.cast.ActiveConnection", values(),
                new String[]{"none", "chromecast"}, new Annotation[][]{null, null}, null);
    }

    public static final k_2 getCachedSerializerDelegate() {
        return $cachedSerializer$delegate;
    }

    public static final class Companion {
        private Companion() {
        }

        private final zh.c_2 getCachedSerializer() {
            return (zh.c_2) ActiveConnection.getCachedSerializerDelegate().getValue();
        }

        public final zh.c_2<ActiveConnection> serializer() {
            return getCachedSerializer();
        }

        public Companion(bh.k_2 marker) {
            this();
        }
    }
}
