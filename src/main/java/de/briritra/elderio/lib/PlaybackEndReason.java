package de.briritra.elderio.lib;

/**
 * Why playback ended, as reported to a ChangeListener. The tree names no reason yet.
 */
public enum PlaybackEndReason {
}
