package de.briritra.elderio.lib

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat

/**
 * The player's media session; the host's delegate gets the session commands the player does not
 * handle itself.
 */
interface EldeRioMediaSession {
    var delegate: Delegate?

    interface Delegate {
        val supportedActions: Long

        fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean

        fun onPrepareFromSearch(query: String?, extras: Bundle?)

        fun onPlayFromSearch(query: String?, extras: Bundle?)

        fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?)

        fun onPlayFromMediaId(mediaId: String?, extras: Bundle?)

        fun onPrepare()

        fun onCustomAction(action: String?, extras: Bundle?)

        fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?)

        fun onSetRating(rating: RatingCompat?, extras: Bundle?)

        fun onSetRating(rating: RatingCompat?)

        fun onFastForward()

        fun onRewind()

        fun onPrepareFromUri(uri: Uri?, extras: Bundle?)

        fun onPlayFromUri(uri: Uri?, extras: Bundle?)
    }
}
