package de.briritra.elderio.lib

import android.app.Notification
import android.app.Service
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import player.model.MediaCollection
import player.model.Playlist

/**
 * Base of the SDK's player views: the part the media session and the notification work with.
 */
abstract class AbstractEldeRio<V : View>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    // the host's service that keeps playback in the foreground (set by the host)
    var foregroundService: Service? = null

    // the host's callbacks (content intent of the notification)
    var playerContextHandler: PlayerViewHandler? = null

    // the page's playlist and current media
    open var playlist: Playlist? = null

    var mc: MediaCollection? = null

    abstract fun play()

    abstract fun pause()

    abstract fun stop()

    abstract fun seekTo(seconds: Double)

    abstract fun setPlaybackRate(rate: Float)

    abstract fun sendPlayerEvent(event: ExternalEldeRioEvent)

    abstract fun sendPlaylistEvent(event: EldeRioEventBase)

    fun startForegroundNotification(id: Int, notification: Notification) {
        foregroundService?.startForeground(id, notification)
    }
}
