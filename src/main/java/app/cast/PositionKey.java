/*
 * Holds a position, length and flag; keys sharing a position collide in hash-based maps.
 */
package app.cast;

public final class PositionKey {
    public int position;
    public int length;
    public boolean marked;

    // Identity depends on the position only.
    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PositionKey)) return false;
        PositionKey that = (PositionKey) object;
        return this.position == that.position;
    }

    @Override
    public final int hashCode() {
        // An Integer's hash is its int value, so position 7 hashes to 7.
        return Integer.valueOf(this.position).hashCode();
    }
}
