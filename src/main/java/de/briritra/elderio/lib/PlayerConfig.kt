package de.briritra.elderio.lib

import android.net.Uri
import android.webkit.WebResourceResponse
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.source.MediaSource

/**
 * The SDK's global player settings, set by the host before a player is created. Every value left
 * null takes the SDK's default.
 */
object PlayerConfig {
    var renderersFactory: Lazy<RenderersFactory>? = null

    var mediaSourceFactory: Lazy<MediaSource.Factory>? = null

    var loadControl: LoadControl? = null

    // passed to DefaultTrackSelector.Parameters.Builder.setTunnelingEnabled
    var trackSelectorSetting = false

    var audioAttributes: AudioAttributes? = null

    var handleAudioFocus = true

    var createMediaItem: ((String) -> MediaItem)? = null

    // answers the page's requests the bundled assets don't, before they go to the network
    var assetLoader2: AssetLoader? = null

    fun interface AssetLoader {
        fun load(uri: Uri): WebResourceResponse?
    }
}
