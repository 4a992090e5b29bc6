/*
 * A listener that takes an end reason and whether the change was manual.
 */
package de.briritra.elderio.lib;

public interface ChangeListener {

    void onStateUpdate(PlaybackEndReason endReason, boolean manualChange);
}
