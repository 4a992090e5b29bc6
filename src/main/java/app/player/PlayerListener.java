/*
 * A marker interface that adds nothing to media3's Player.Listener callbacks.
 */
package app.player;

import androidx.media3.common.Player;

public interface PlayerListener extends Player.Listener {
}
