package de.briritra.elderio.lib

import android.view.Surface

/**
 * A view that can render its video to a surface the host hands in (e.g. a texture).
 */
interface VideoSurfaceConsumer {
    fun clearVideoSurface()

    fun setVideoSurface(surface: Surface?)
}
