/*
 * Two sizing choices; entries is built from values().
 */
package app.ui;

import kotlin.enums.EnumEntries;

public enum SizeMode {
    Wrap,
    Expand;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
