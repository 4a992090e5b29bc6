/*
 * On each content change notification, reads the STREAM_MUSIC volume and, only if it differs from
 * the last value seen, sends getVolumePercent to the player.
 */
package de.briritra.elderio.lib

import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler

internal class VolumeObserver(
    private val audioManager: AudioManager,
    private val playerView: EldeRioView<*>,
    handler: Handler
) : ContentObserver(handler) {
    /**
     * Seeded at construction, so a first notification without a real change sends nothing.
     */
    private var lastVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    override fun deliverSelfNotifications(): Boolean = false

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume != lastVolume) {
            lastVolume = currentVolume
            playerView.sendVolumeUpdate(getVolumePercent(audioManager), null)
        }
    }
}
