package app.util;

import java.util.Arrays;

/**
 * Hash codes of value objects, combined from their fields in the given order.
 */
public final class Hashes {
    private Hashes() {
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
