package de.briritra.elderio.lib

import player.model.Playlist
import player.model.PlaylistItem

/**
 * All the host callbacks of a player, with the playlist ones, which have empty defaults.
 */
interface PlayerControls : PlayerViewHandler, PlayerEventListener, PlayerEventHandler {
    fun onPlaylistItemSelected(playlistItem: PlaylistItem, index: Int, playbackState: Boolean, playWhenPrepared: Boolean) {}

    fun onMultiStreamSelected(id: String, title: String, image: String, startEpoch: String, endEpoch: String) {}

    fun onPlaylistChanged(playlist: Playlist) {}

    fun onCurrentIndexChanged(index: Int) {}
}
