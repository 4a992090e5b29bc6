/*
 * Acts as an androidx.startup initializer that schedules a background WebView warm-up: one second
 * after start it calls WebSettings.getDefaultUserAgent, which loads the WebView provider, and logs
 * how long that took.
 */
package de.briritra.elderio.lib

import android.content.Context
import android.webkit.WebSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.startup.Initializer
import java.util.ArrayList

internal class WebViewInitializer : Initializer<Any> {
    /**
     * No other initializer has to run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

    override fun create(context: Context): Any {
        warmUp(context)
        return Unit
    }

    fun warmUp(context: Context) {
        // Runs on Dispatchers.IO in a scope that is never cancelled, so create() returns before warm-up ends.
        CoroutineScope(Dispatchers.IO).launch {
            EldeRioLog.logger.info(TAG, "started warmup task")
            // The delay keeps the call out of the first second after create().
            delay(1_000)
            try {
                val timeBeforeWarm = System.currentTimeMillis()
                val needUa = WebSettings.getDefaultUserAgent(context.applicationContext)
                val warmUpDuration = System.currentTimeMillis() - timeBeforeWarm
                EldeRioLog.logger.info(TAG, "warmup done in $warmUpDuration ms - UA: $needUa")
            } catch (e: Throwable) {
                EldeRioLog.logger.error(TAG, "warmup failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "[WebViewInitializer]"
    }
}
