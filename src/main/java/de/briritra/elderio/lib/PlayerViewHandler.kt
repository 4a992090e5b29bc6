package de.briritra.elderio.lib

import android.app.PendingIntent
import androidx.fragment.app.FragmentManager

/**
 * What the host provides to the player's view, and the view's fullscreen changes. Each has a default.
 */
interface PlayerViewHandler {
    fun getPlaybackInfo(): StateListener? = null

    fun getMediaController(): ChangeListener? = null

    fun getBottomSheet(): PlaybackCallbacks? = null

    fun provideFragmentManager(): FragmentManager? = null

    fun getContentIntent(): PendingIntent? = null

    fun onFullscreenChange(fullscreen: Boolean) {}
}
