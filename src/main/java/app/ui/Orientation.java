/*
 * Two layout directions; entries is built from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;

public enum Orientation {
    Horizontal,
    Vertical;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
