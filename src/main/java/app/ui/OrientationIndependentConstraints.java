/*
 * Value holder for minimum and maximum sizes along a main and a cross axis, so layout code can
 * apply one set of rules to both orientations. A packed long constraint is split into the four
 * ints according to the Orientation. equals and hashCode cover all four fields, so instances
 * holding the same four numbers compare equal whatever orientation produced them.
 */
package app.ui;

public final class OrientationIndependentConstraints {
    private final int crossAxisMax;
    private final int crossAxisMin;
    private final int mainAxisMax;
    private final int mainAxisMin;

    public OrientationIndependentConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMin, int crossAxisMax) {
        this.mainAxisMin = mainAxisMin;
        this.mainAxisMax = mainAxisMax;
        this.crossAxisMin = crossAxisMin;
        this.crossAxisMax = crossAxisMax;
    }

    public final int getCrossAxisMin() {
        return this.crossAxisMin;
    }

    public final int getMainAxisMax() {
        return this.mainAxisMax;
    }

    public final int getMainAxisMin() {
        return this.mainAxisMin;
    }

    public String toString() {
        return "OrientationIndependentConstraints(mainAxisMin=" + this.mainAxisMin + ", mainAxisMax=" + this.mainAxisMax + ", crossAxisMin=" + this.crossAxisMin + ", crossAxisMax=" + this.crossAxisMax + ")";
    }

    // Maps width/height constraints onto main and cross axis for the given orientation
    private OrientationIndependentConstraints(long constraints, Orientation orientation) {
        // Horizontal takes main min and max from i2.b_2.p and n, and cross min and max from o and
        // m; Vertical swaps the two pairs, so main becomes o and m and cross becomes p and n.
        this(orientation == Orientation.Horizontal ? i2.b_2.p(constraints) : i2.b_2.o(constraints), orientation == Orientation.Horizontal ? i2.b_2.n(constraints) : i2.b_2.m(constraints), orientation == Orientation.Horizontal ? i2.b_2.o(constraints) : i2.b_2.p(constraints), orientation == Orientation.Horizontal ? i2.b_2.m(constraints) : i2.b_2.n(constraints));
    }

    /**
     * The bh.k_2 marker is ignored; this constructor only opens the private mapping constructor to
     * callers.
     */
    public OrientationIndependentConstraints(long constraints, Orientation orientation, bh.k_2 marker) {
        this(constraints, orientation);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrientationIndependentConstraints)) {
            return false;
        }
        OrientationIndependentConstraints other = (OrientationIndependentConstraints) obj;
        if (this.mainAxisMin != other.mainAxisMin || this.mainAxisMax != other.mainAxisMax || this.crossAxisMin != other.crossAxisMin || this.crossAxisMax != other.crossAxisMax) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields in declaration order with factor 31: for 1, 2, 3, 4 this gives
        // ((1*31+2)*31+3)*31+4 = 31810, and swapping the main and cross values changes the result.
        return (((((Integer.hashCode(this.mainAxisMin) * 31) + Integer.hashCode(this.mainAxisMax)) * 31) + Integer.hashCode(this.crossAxisMin)) * 31) + Integer.hashCode(this.crossAxisMax);
    }
}
