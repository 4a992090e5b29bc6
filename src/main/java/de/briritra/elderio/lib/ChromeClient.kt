/*
 * Gives the player WebView a 1×1 alpha-only bitmap as the default video poster and routes page
 * console output to EldeRioLog.
 */
package de.briritra.elderio.lib

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

internal class ChromeClient : WebChromeClient() {

    override fun getDefaultVideoPoster(): Bitmap =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)

    override fun onConsoleMessage(message: ConsoleMessage): Boolean {
        // Returning true marks the message as handled.
        EldeRioLog.logger.debug("$TAG[${message.messageLevel()}]", message.message())
        return true
    }

    private companion object {
        private const val TAG = "[APlayer][CORE]"
    }
}
