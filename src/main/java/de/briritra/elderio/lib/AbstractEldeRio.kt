package de.briritra.elderio.lib

import android.app.Notification
import android.app.Service
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Base of the SDK's player views: the part the media session and the notification work with.
 */
abstract class AbstractEldeRio<V : View>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    // the host's service that keeps playback in the foreground
    @set:JvmName("setForegroundService\$lib_release")
    internal var foregroundService: Service? = null

    fun startForegroundNotification(id: Int, notification: Notification) {
        foregroundService?.startForeground(id, notification)
    }
}
