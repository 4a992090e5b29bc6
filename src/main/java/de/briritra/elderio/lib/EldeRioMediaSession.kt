package de.briritra.elderio.lib

import android.os.Bundle

/**
 * The player's media session; the host's delegate gets the session commands the player does not
 * handle itself.
 */
interface EldeRioMediaSession {
    var delegate: Delegate?

    /** The host's session callbacks, plus what the session asks beyond them. */
    interface Delegate : MediaSessionCallbacks.MediaSessionCallback {
        val supportedActions: Long

        fun onPlayFromMediaId(mediaId: String?, extras: Bundle?)

        fun onCustomAction(action: String?, extras: Bundle?)

        fun onFastForward()

        fun onRewind()
    }
}
