/*
 * Three sheet states, passed to BottomSheetCallback.onStateChanged.
 */
package de.briritra.elderio.lib;

public enum SheetState {

    HIDDEN,
    COLLAPSED,
    EXPANDED;


	private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
