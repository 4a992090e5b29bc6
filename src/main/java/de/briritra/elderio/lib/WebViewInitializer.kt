package de.briritra.elderio.lib

import android.content.Context
import android.webkit.WebSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mh.z0_2
import java.util.ArrayList

internal class WebViewInitializer : o6.a_2<Any> {
    override fun a(): List<Class<out o6.a_2<*>>> = ArrayList()

    override fun b(context: Context): Any {
        warmUp(context)
        return Unit
    }

    fun warmUp(context: Context) {
        // Runs on z0_2.b() in a scope that is never cancelled, so b() returns before warm-up ends.
        CoroutineScope(z0_2.b()).launch {
            EldeRioLog.logger.info(TAG, "started warmup task")
            delay(1_000)
            // Any Throwable is logged and swallowed, so a failed warm-up cannot crash the
            // coroutine.
            try {
                val timeBeforeWarm = System.currentTimeMillis()
                // Uses the application context so the caller's context is not held for the delay.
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
