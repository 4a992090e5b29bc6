/*
 * Robolectric tests of the web page around PlayerHostActivity's player view. Before each test the
 * activity is built and set up, its view is wrapped in a Page and a MediaServer is started. After
 * each test the activity is destroyed and the server closed. Most tests take the WebView's client
 * or chrome client from the RecordingWebView shadow, call its callbacks directly, then check the
 * result, the started intent, the passed-on keys or the log.
 */
package de.briritra.elderio.lib

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.RuntimeEnvironment
import app.player.MediaServer
import app.player.Page
import app.player.RecordingWebView
import examples.PlayerHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class PlayerPageTest {
    private lateinit var server: MediaServer
    private lateinit var activity: ActivityController<PlayerHostActivity>
    private lateinit var view: EldeRioView<*>
    private lateinit var page: Page

    private val client get() = shadowOf(view.webView).webViewClient

    /**
     * A main-frame GET without redirect, gesture or headers; only the URL differs between the
     * requests built here.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Before
    fun setUp() {
        server = MediaServer()
        // setup() runs create, start and resume, and onCreate already asks the view for the
        // "ExoPlayer" media element, so every test starts from there.
        activity = Robolectric.buildActivity(PlayerHostActivity::class.java).setup()
        view = activity.get().playerView
        page = Page(activity.get().playerView)
    }

    @After
    fun tearDown() {
        // Destroying the activity runs its onDestroy, which calls destroyPlayer on the view.
        activity.destroy()
        server.close()
    }

    @Test
    fun pageComesFromTheAppsAssets() {
        val url = shadowOf(view.webView).lastLoadedUrl
        assertEquals("https://appassets.androidplatform.net/assets/player/index.html", url)
        // The double bang fails the test on a null response; the body must hold the script call
        // that creates the ExoPlayer element.
        val page = client.shouldInterceptRequest(view.webView, request(url))!!
        assertTrue(page.data.reader().readText().contains("EldeRio.createMediaElement('ExoPlayer')"))
    }

    @Test
    fun otherRequestsGoThroughOkHttpWithTheOriginAndPosterFramesStayBlank() {
        server.files["/api/info.json"] = "{\"ok\":true}".toByteArray()
        val response = client.shouldInterceptRequest(view.webView, request(server.url("/api/info.json")))!!
        assertEquals("{\"ok\":true}", response.data.reader().readText())
        // Exactly one origin was recorded, the asset host, so the forwarded request carried the
        // page's origin.
        assertEquals(listOf("https://appassets.androidplatform.net"), server.origins)
        val poster = client.shouldInterceptRequest(view.webView, request(server.url("/base/img/posterframe-abc.jpg")))!!
        assertNull(poster.data)
        // The poster answer has no body and the count is still one, so that request never reached
        // the server.
        assertEquals(1, server.requests.size)
    }

    @Test
    fun linksOpenOutsideTheApp() {
        // True keeps the WebView from loading the link; an ACTION_VIEW intent for the same URI is
        // started instead.
        assertTrue(client.shouldOverrideUrlLoading(view.webView, request("https://localhost/more")))
        val intent = shadowOf(activity.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://localhost/more"), intent.data)
    }

    @Test
    fun dpadKeysAreRemappedForThePage() {
        // keys is reached through the class, so it keeps entries from earlier tests and is emptied
        // before single() counts.
        RecordingWebView.keys.clear()
        // One DPAD_LEFT press is consumed, and exactly one key is passed on: Tab with Shift held.
        assertTrue(client.shouldOverrideKeyEvent(view.webView, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        val key = RecordingWebView.keys.single()
        assertEquals(KeyEvent.KEYCODE_TAB, key.keyCode)
        assertEquals(KeyEvent.META_SHIFT_ON, key.metaState)
    }

    @Test
    fun chromeClientLogsConsoleMessagesAndBlanksThePoster() {
        val logged = mutableListOf<String>()
        // Records each debug call as tag and message joined by a space; the finally block restores
        // a default Logger for later tests.
        EldeRioLog.logger = object : EldeRioLog.Logger() {
            override fun debug(tag: String, message: String, throwable: Throwable?) {
                logged += "$tag $message"
            }
        }
        try {
            val chrome = shadowOf(view.webView).webChromeClient
            assertTrue(chrome.onConsoleMessage(ConsoleMessage("hallo", "index.html", 1, ConsoleMessage.MessageLevel.LOG)))
            // Only the joined text is checked, whatever the split between tag and message.
            assertEquals(listOf("[APlayer][CORE][LOG] hallo"), logged)
            // A poster one pixel wide shows the default poster was replaced by a minimal bitmap.
            assertEquals(1, chrome.defaultVideoPoster!!.width)
        } finally {
            EldeRioLog.logger = EldeRioLog.Logger()
        }
    }

    @Test
    fun webViewIsWarmedUpAtStart() {
        // the system starts the manifest's startup provider with the app
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.briritra.swraktuell.androidx-startup")
        val context = RuntimeEnvironment.getApplication()
        // True only when the startup provider's metadata names WebViewInitializer, so it runs as
        // the app starts.
        assertTrue(AppInitializer.getInstance(context).isEagerlyInitialized(WebViewInitializer::class.java))
    }

    @Test
    fun volumeChangesReachThePage() {
        val audio = view.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        // After raising the volume to its maximum, the test sends the settings change notification
        // itself; a 'volumechange' event is then expected.
        view.context.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        page.runUntil { "'volumechange'" in page.names() }
        // single() also fails on a repeated event; the maximum volume must arrive as 100.0.
        assertEquals("{volume: 100.0}", page.events.single { it.first == "'volumechange'" }.second)
    }

    @Test
    fun teardownInterruptsAWaitingPageCallThenEnds() {
        var interrupted = false
        // Only an interrupt that reaches the sleep, or is still pending when it starts, sets the
        // flag.
        val pageThread = Thread {
            view.createMediaElement("ExoPlayer")
            try {
                Thread.sleep(10_000)
            } catch (e: InterruptedException) {
                interrupted = true
            }
        }.apply { start() }
        // The timed wait may be inside createMediaElement or the sleep; either way the thread is
        // blocked before teardown.
        page.runUntil { pageThread.state == Thread.State.TIMED_WAITING }
        (view as app.player.ExoPlayerView).destroyPlayer()
        page.runUntil { !pageThread.isAlive }
        assertTrue(interrupted)
        // Tearing down the player must also destroy the view's WebView.
        assertTrue(shadowOf(view.webView).wasDestroyCalled())
    }
}
