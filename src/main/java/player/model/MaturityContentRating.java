package player.model;

import bh.k_2;

import ci.e_2;

import di.i_2;
import di.l0_2;
import di.w1_2;

import zh.q_2;

/**
 * Immutable rating record with three required fields, kind, age and isBlocked, encoded in that
 * field order.
 */
@zh.j_2
public final class MaturityContentRating {

    public static final Companion Companion = new Companion(null);


    /**
     * Only kind needs its own serializer. Slots follow field index, so index 0 is the one write
     * and d read; the nulls are fields encoded directly.
     */
    private static final zh.c_2[] $childSerializers = {ContentRatingType.Companion.serializer(), null, null};


    private final ContentRatingType kind;

    private final int age;

    private final boolean isBlocked;

    // Used by the serializer; each bit of seen marks a decoded field, all three are required.
    public MaturityContentRating(int seen, ContentRatingType kind, int age, boolean isBlocked, di.h2_2 serializationConstructorMarker) {
        // 7 is 0b111, one bit per field: kind 1, age 2, isBlocked 4. For example seen 5 lacks
        // age's bit and fails this check.
        if (7 != (seen & 7)) {
            w1_2.a(seen, 7, Serializer.INSTANCE.a());
        }
        this.kind = kind;
        this.age = age;
        this.isBlocked = isBlocked;
    }
    public static zh.c_2[] getChildSerializers() {
        return $childSerializers;
    }

    /**
     * Fields go out in index order 0, 1, 2, the same order the descriptor registers their names;
     * reordering one side alone breaks decoding.
     */
    public static final void write(MaturityContentRating self, ci.d_2 output, bi.f_2 serialDesc) {
        output.t(serialDesc, 0, $childSerializers[0], self.kind);
        output.f(serialDesc, 1, self.age);
        output.D(serialDesc, 2, self.isBlocked);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MaturityContentRating)) {
            return false;
        }
        MaturityContentRating that = (MaturityContentRating) o;
        if (kind != that.kind) {
            return false;
        }
        if (age != that.age) {
            return false;
        }
        if (isBlocked != that.isBlocked) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The first step leaves just kind's hash h. For age 12 and isBlocked false the result is
        // 31*(31*h + 12) + 1237, since Boolean.hashCode(false) is 1237.
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + Integer.hashCode(age);
        hash = 31 * hash + Boolean.hashCode(isBlocked);
        return hash;
    }

    @Override
    public String toString() {
        return "MaturityContentRating(kind=" + kind + ", age=" + age + ", isBlocked=" + isBlocked + ")";
    }

    public static final class Serializer implements l0_2<MaturityContentRating> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            // The count 3 must equal the number of n calls, and names must be added in field index
            // order.
            di.x1_2 descriptorBuilder = new di.x1_2("de.briritra.elderio.lib.model.MaturityContentRating", INSTANCE, 3);
            descriptorBuilder.n("kind", false);
            descriptorBuilder.n("age", false);
            descriptorBuilder.n("isBlocked", false);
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
            // Entries stay in field index order to line up with the descriptor; slot 0 reuses the
            // shared kind serializer.
            return new zh.c_2[]{MaturityContentRating.$childSerializers[0], di.u0_2.a, i_2.a};
        }

        @Override
        public final MaturityContentRating d(e_2 decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.c(serialDesc);
            zh.c_2[] childSerializers = MaturityContentRating.getChildSerializers();
            ContentRatingType contentRatingType = null;
            int age = 0;
            boolean isBlocked = false;
            // This branch reads all three fields in index order and marks them all seen at once
            // with 7.
            if (input.A()) {
                contentRatingType = (ContentRatingType) input.w(serialDesc, 0, childSerializers[0], null);
                age = input.y(serialDesc, 1);
                isBlocked = input.D(serialDesc, 2);
                seen1 = 7;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Fields may arrive in any order until index -1. A repeated index overwrites the
                // earlier value, and kind's reader is given its previous value. Any index outside
                // 0..2 throws q_2.
                while (shouldContinue) {
                    int i = input.g(serialDesc);
                    switch (i) {
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            contentRatingType = (ContentRatingType) input.w(serialDesc, 0, childSerializers[0], contentRatingType);
                            seen1 |= 1;
                            break;
                        case 1:
                            age = input.y(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            isBlocked = input.D(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        default:
                            throw new q_2(i);
                    }
                }
            }
            input.b(serialDesc);
            // seen1 goes on unchanged. The placeholders null, 0 and false stand for missing fields
            // only until the constructor's mask check.
            return new MaturityContentRating(seen1, contentRatingType, age, isBlocked, null);
        }

        @Override
        public final void c(ci.f_2 encoder, MaturityContentRating value) {
            var serialDesc = descriptor;
            var output = encoder.c(serialDesc);
            write(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<MaturityContentRating> serializer() {
            return Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }
}
