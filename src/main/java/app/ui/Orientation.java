package app.ui;

import ug.a_2;

public enum Orientation {
    Horizontal,
    Vertical;

    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final a_2 entries = ug.b_2.a(values());
}
