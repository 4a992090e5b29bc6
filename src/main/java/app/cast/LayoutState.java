/*
 * Groups six public mutable fields into a value object compared field by field.
 */
package app.cast;

import app.util.Hashes;

public final class LayoutState {
    public int value;
    public int start;
    public int end;
    public int rangeStart;
    public int rangeEnd;
    public boolean enabled;

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof LayoutState)) return false;
        LayoutState that = (LayoutState) object;
        return value == that.value && start == that.start && end == that.end &&
                rangeStart == that.rangeStart && rangeEnd == that.rangeEnd && enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects hash alike; editing
        // one list without the other breaks hash-based collections.
        return Hashes.hash(value, start, end, rangeStart, rangeEnd, enabled);
    }
}
