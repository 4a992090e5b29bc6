/*
 * Setters for start, stop and update listeners and a player config; the start and stop listeners
 * are Kotlin Function0 values that return Unit.
 */
package de.briritra.elderio.lib;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import player.model.PlaybackUpdateListener;
import player.model.PlayerConfig;

public interface PlaybackCallbacks {

    void setOnStartListener(Function0<Unit> onStart);

    void setPlaybackListener(PlaybackUpdateListener onUpdate);

    void setOnStopListener(Function0<Unit> onStop);

    void setPlayerConfig(PlayerConfig config);
}
