/*
 * Extends PlayerListener with a way to swap the listener that receives forwarded calls, and nests
 * Defaults, whose static helpers hand a PlayerDelegate to PlayerListener.DefaultImpls so
 * implementers can fall back on the listener's default playlist and multi-stream behaviour.
 */
package app.player.delegate;

import de.briritra.elderio.lib.PlayerListener;

import player.model.Playlist;
import player.model.PlaylistItem;

public interface PlayerDelegate extends PlayerListener {
    void setDelegate(PlayerListener delegate);

    /** Default behaviour of the callbacks, taken from the listener's defaults. */
    final class Defaults {
        /**
         * Arguments go through in order; DelegatingPlayer supplies its start and end epoch strings
         * as startTime and text.
         */
        public static void showTeaser(PlayerDelegate player, String id, String title, String image, String startTime, String text) {
            PlayerListener.DefaultImpls.onMultiStreamSelected(player, id, title, image, startTime, text);
        }

        public static void loadPlaylist(PlayerDelegate player, Playlist playlist) {
            PlayerListener.DefaultImpls.onPlaylistChanged(player, playlist);
        }

        public static void seekTo(PlayerDelegate player, int index) {
            PlayerListener.DefaultImpls.onCurrentIndexChanged(player, index);
        }

        public static void queueItem(PlayerDelegate player, PlaylistItem item, int index, boolean playbackState, boolean playWhenPrepared) {
            PlayerListener.DefaultImpls.onPlaylistItemSelected(player, item, index, playbackState, playWhenPrepared);
        }
    }
}
