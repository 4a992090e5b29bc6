/*
 * Receives bottom sheet notifications: sheet state, slide enabling, a loaded font and dialog
 * events.
 */
package de.briritra.elderio.lib;

public interface BottomSheetCallback {

    void onStateChanged(SheetState state);

    void onSlideEnabled(boolean enabled);

    void onFontLoaded(android.graphics.Typeface font);

    void onDialogEvent(boolean stateChanged, String suffix);
}
