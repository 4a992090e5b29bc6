/*
 * Unchecked exception for input in a legacy format; it always carries a non-null message.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LegacyFormatException extends IllegalArgumentException {
    public LegacyFormatException(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "msg");
    }

    public LegacyFormatException() {
        this(null, 1, null);
    }

    /**
     * When bit 1 of i is set, the default message replaces s; the no-argument constructor passes
     * 1.
     */
    public LegacyFormatException(String s, int i, DefaultConstructorMarker k2) {
        this((i & 0x1) != 0 ? "Tried to deserialize legacy format" : s);
    }
}
