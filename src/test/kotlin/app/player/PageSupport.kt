package app.player

import android.os.Looper
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** Records every script the player view runs in its page, in order. */
@Implements(WebView::class)
class RecordingWebView : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }

    @Implementation
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        keys += event
        return true
    }

    companion object {
        val scripts = CopyOnWriteArrayList<String>()
        val keys = CopyOnWriteArrayList<KeyEvent>()
    }
}

/** Serves a generated ten-second WAV (and whatever else a test puts in files) on localhost. */
class MediaServer : AutoCloseable {
    val files = mutableMapOf("/clip.wav" to wav(seconds = 10))
    val requests = CopyOnWriteArrayList<String>()
    val origins = CopyOnWriteArrayList<String?>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            origins += exchange.requestHeaders.getFirst("Origin")
            val body = files[exchange.requestURI.path]
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        start()
    }

    fun url(path: String) = "http://localhost:${server.address.port}$path"

    override fun close() = server.stop(0)

    companion object {
        /** A small red square as PNG. */
        fun png(): ByteArray = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .apply { eraseColor(android.graphics.Color.RED) }
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()

        /** 16-bit mono PCM at 8 kHz, a 440 Hz tone. */
        fun wav(seconds: Int): ByteArray {
            val rate = 8000
            val samples = rate * seconds
            val out = ByteArrayOutputStream()
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples * 2)
            out.write(header.array())
            val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until samples) data.putShort((8000 * sin(2 * PI * 440 * i / rate)).toInt().toShort())
            out.write(data.array())
            return out.toByteArray()
        }
    }
}

/** The page's side of a player view: calls its bridge from the JavaBridge thread, reads its events. */
class Page(private val view: ExoPlayerView) {
    init {
        RecordingWebView.scripts.clear()
    }

    val bridge: WeakPlayerBridge
        get() = shadowOf(view.webView).getJavascriptInterface("mediaElement") as WeakPlayerBridge

    /** (name, payload) of each event the page received, in order. */
    val events: List<Pair<String, String>>
        get() = RecordingWebView.scripts.mapNotNull { script ->
            EVENT.find(script)?.let { it.groupValues[1] to it.groupValues[2] }
        }

    fun names() = events.map { it.first }

    /** Runs call on a thread of its own, as WebView's JavaBridge thread would, keeping the UI thread going. */
    fun <T> call(call: WeakPlayerBridge.() -> T): T {
        val result = AtomicReference<Result<T>>()
        val done = CountDownLatch(1)
        thread(name = "JavaBridge") {
            result.set(runCatching { bridge.call() })
            done.countDown()
        }
        while (!done.await(2, TimeUnit.MILLISECONDS)) {
            idle()
        }
        idle()
        return result.get().getOrThrow()
    }

    /** Lets the UI thread and the player run until condition holds (at most 30 s). */
    fun runUntil(condition: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < end) { "timed out; events so far: ${names()}" }
            idle()
            Thread.sleep(2)
        }
    }

    fun awaitEvent(name: String) = runUntil { name in names() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2))

    companion object {
        private val EVENT = Regex("""onPlayerEvent\(('[^']*'), (.*)\);$""")
    }
}
