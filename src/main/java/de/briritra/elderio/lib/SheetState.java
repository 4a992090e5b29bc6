package de.briritra.elderio.lib;

/**
 * Declaration order fixes the order of values() and entries.
 */
public enum SheetState {

    HIDDEN,
    COLLAPSED,
    EXPANDED;


	private static final ug.a_2 entries = ug.b_2.a(values());
}
