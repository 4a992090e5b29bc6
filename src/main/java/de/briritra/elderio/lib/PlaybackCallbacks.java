package de.briritra.elderio.lib;

import mg.i0_2;

import player.model.u_2;
import player.model.x0_2;

/**
 * Setters for start, stop and update listeners, plus the player configuration.
 */
public interface PlaybackCallbacks {

    void setOnStartListener(ah.a_2<i0_2> onStart);

    void setPlaybackListener(x0_2 onUpdate);

    void setOnStopListener(ah.a_2<i0_2> onStop);

    void setPlayerConfig(u_2 config);
}
