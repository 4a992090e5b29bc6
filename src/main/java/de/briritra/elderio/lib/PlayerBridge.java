package de.briritra.elderio.lib;

import java.io.IOException;

/**
 * A player whose volume the view hands on to: the view reads and sets the volume (0 to 100)
 * through it instead of the device's own, while it is the view's volume delegate.
 */
public interface PlayerBridge {
    float getVolume();

    void setVolume(float volume) throws IOException;
}
