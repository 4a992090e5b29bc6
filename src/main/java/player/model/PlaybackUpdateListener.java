package player.model;

/**
 * Listener for playback updates that a PlaybackCallbacks holder is given. Nothing in the tree calls
 * a member of it yet.
 */
public interface PlaybackUpdateListener {
}
