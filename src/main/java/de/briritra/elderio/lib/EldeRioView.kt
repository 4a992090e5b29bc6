package de.briritra.elderio.lib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.player.PlayerBridge
import app.player.bridge.BasePlayer
import app.player.bridge.MediaPlayer
import app.player.bridge.PlayerEventType
import kotlinx.coroutines.MainScope
import player.model.MediaCollection
import player.model.Playlist

/**
 * The SDK's player view. It holds the player's web page (webView, JavaScript interface "EldeRio",
 * served from the app's assets through PlayerWebViewClient) over the native content view that
 * createContentView builds. The page asks for its media
 * element by name (createMediaElement); the element's bridge then appears to the page as
 * "mediaElement", and the element's events reach the page as onPlayerEvent(name, payload).
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
abstract class EldeRioView<V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : AbstractEldeRio<V>(context, attrs, defStyleAttr, defStyleRes) {
    val uiHandler = Handler(Looper.getMainLooper())

    @get:JvmName("getMediaElementFactories\$lib_release")
    internal val mediaElementFactories = mutableMapOf<String, TaskLauncher>()

    @get:JvmName("getCurrentMediaElement\$lib_release")
    internal var currentMediaElement: BasePlayer<*>? = null
        private set

    // set by the page with the media item, read by the players' live position logic
    var live = false

    // set by the host: the display-list sheet then uses the light palette
    var lightMode = false

    val webView = WebView(context)

    // the host sets its delegate for the session commands the player does not handle itself
    val mediaSession by lazy { EldeRioMediaSessionImpl(this) }

    // analytics collectors the host adds are attached to every ExoPlayer this view creates
    val playbackAnalyticsManager = AnalyticsCollectors()

    private var contentView: V? = null

    private var showingError = false

    // the context links from the page open in
    val activityContext: Context? get() = context as? Activity

    // true once the page has asked for its media element
    var webViewReady = false

    // the page's JavaBridge thread, which a query may still hold when the view is destroyed
    private var pageThread: Thread? = null

    private val volumeObserver = VolumeObserver(
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
        this,
        uiHandler,
    )

    init {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = PlayerWebViewClient(context, this)
        webView.webChromeClient = ChromeClient()
        webView.addJavascriptInterface(this, "EldeRio")
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
        webView.loadUrl(PAGE_URL)
    }

    protected abstract fun createContentView(context: Context): V

    protected abstract fun dispatchPlayerEvent(event: EldeRioEvent)

    abstract fun releasePlayer()

    abstract fun stopPlayback()

    abstract fun resetPlaybackLayer()

    abstract fun setIsMuted(value: Boolean)

    fun isShowingError() = showingError

    // cast: the route manager, the page's events it handles (matches), the player the volume goes to
    private var routerManager: cast.CastMenuMediaRouterManager? = null
    internal fun setMediaRouterManager(manager: cast.CastMenuMediaRouterManager?) { routerManager = manager }
    private val comparators = java.util.concurrent.CopyOnWriteArrayList<ValueComparator>()
    fun addComparator(comparator: ValueComparator) { comparators += comparator }
    fun removeComparator(comparator: ValueComparator) { comparators -= comparator }
    @JavascriptInterface
    fun onPageEvent(type: String, payload: String): Boolean = comparators.toList().any { it.matches(type, payload) }
    private var volumeBridge: de.briritra.elderio.lib.PlayerBridge? = null
    fun setVolumeDelegate(delegate: de.briritra.elderio.lib.PlayerBridge?) { volumeBridge = delegate }
    fun clearVolumeDelegate(delegate: de.briritra.elderio.lib.PlayerBridge) { if (volumeBridge === delegate) volumeBridge = null }
    fun onVolumeChanged(volume: Float, source: de.briritra.elderio.lib.PlayerBridge) { if (source === volumeBridge) sendVolumeUpdate(volume, null) }
    var isCasting = false
        private set
    fun setCasting(value: Boolean) { isCasting = value }
    fun hasNext(): Boolean = playlist?.let { it.currentIndex < it.items.size - 1 } ?: false
    fun setMediaCollection(collection: MediaCollection?) { mc = collection; routerManager?.updateCastState() }
    // discovers cast receivers and registers the "CCPlayer" media element once the Cast SDK is ready
    private val castMenu = cast.CastMenuMediaRouterManager(this, MainScope(), context)

    /**
     * Creates the media element registered under name (e.g. "ExoPlayer") on the UI thread and
     * hands its bridge to the page.
     */
    @JavascriptInterface
    fun createMediaElement(name: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            pageThread = Thread.currentThread()
            uiHandler.post { createMediaElement(name) }
            return
        }
        webViewReady = true
        val factory = mediaElementFactories[name]
        if (factory == null) {
            EldeRioLog.warn(TAG, "no media element $name")
            return
        }
        val view = createContentView(context)
        if (view !== contentView) {
            contentView?.let { removeView(it) }
            addView(view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            contentView = view
        }
        showingError = false
        val element = factory.create(this, Thread.currentThread(), ::injectEvent)
        currentMediaElement = element
        if (element is PlayerBridge) {
            webView.addJavascriptInterface(PlayerBridge.WeakBridgeFactory.create(element), "mediaElement")
        }
        if (element is cast.CastCaptionPlayer) webView.addJavascriptInterface(element.self, "mediaElement")
    }

    /** Hands a player event to the page; type is a JavaScript string literal, payload an object literal. */
    fun injectEvent(type: String, payload: String?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            uiHandler.post { injectEvent(type, payload) }
            return
        }
        if (type == PlayerEventType.ERROR.eventName) {
            showingError = true
        }
        webView.evaluateJavascript("window.onPlayerEvent && onPlayerEvent($type, ${payload ?: "undefined"});", null)
        updateMediaSession(type)
    }

    // the media session (and its notification) follows the player's events
    private fun updateMediaSession(type: String) {
        val player = currentMediaElement as? MediaPlayer<*> ?: return
        if (type == PlayerEventType.DURATIONCHANGE.eventName) {
            mediaSession.setDuration((player.duration * 1000).toLong())
        }
        val state = SESSION_STATES[type] ?: return
        mediaSession.setPlaybackState(state, (player.currentPosition * 1000).toLong(), player.playbackSpeed)
        if (state == EldeRioMediaSessionImpl.PlaybackState.PLAYING) {
            mediaSession.setActive(true)
        }
    }

    override var playlist: Playlist? = null
        set(value) {
            field = value
            mediaSession.setQueue(value)
        }

    /** The page's playlist, as JSON. */
    @JavascriptInterface
    fun setPlaylist(json: String) {
        val value = player.model.json.decodeFromString(Playlist.Companion.serializer(), json)
        uiHandler.post { playlist = value }
    }

    /**
     * Hands the page an event that carries its own type (a display-list event, for example), as a
     * JavaScript object literal, through window.postMessage.
     */
    fun sendEventPayload(payload: String) {
        val script = "window.postMessage($payload, '*');"
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null)
        } else {
            uiHandler.post { webView.evaluateJavascript(script, null) }
        }
    }

    override fun play() {
        (currentMediaElement as? MediaPlayer<*>)?.play()
    }

    override fun pause() {
        (currentMediaElement as? MediaPlayer<*>)?.pause()
    }

    override fun stop() {
        (currentMediaElement as? PlayerBridge)?.stop()
    }

    override fun seekTo(seconds: Double) {
        (currentMediaElement as? MediaPlayer<*>)?.seekTo(seconds)
    }

    override fun setPlaybackRate(rate: Float) {
        (currentMediaElement as? MediaPlayer<*>)?.setPlaybackSpeed(rate)
    }

    override fun sendPlayerEvent(event: ExternalEldeRioEvent) {
        dispatchPlayerEvent(event)
        injectEvent(event.eventName, null)
    }

    override fun sendPlaylistEvent(event: EldeRioEventBase) {
        uiHandler.post { webView.evaluateJavascript("window.onPlaylistEvent && onPlaylistEvent(${event.toJson()});", null) }
    }

    /** Tells the page the music volume, in percent. */
    fun sendVolumeUpdate(percent: Float, muted: Boolean?) {
        injectEvent("'volumechange'", "{volume: $percent${muted?.let { ", muted: $it" } ?: ""}}")
    }

    open fun destroy2() {
        castMenu.release()
        currentMediaElement?.release3()
        currentMediaElement = null
        webViewReady = false
        webView.removeJavascriptInterface("mediaElement")
        val thread = pageThread
        if (thread == null) {
            triggerFinishDestroy()
        } else {
            uiHandler.post(InterruptRunnable(thread, this))
        }
    }

    /** The end of the teardown, once no page call can still be waiting. */
    fun triggerFinishDestroy() {
        context.contentResolver.unregisterContentObserver(volumeObserver)
        webView.destroy()
        mediaSession.release()
    }

    private companion object {
        private const val TAG = "[APlayer]"

        // WebViewAssetLoader's domain; PlayerWebViewClient answers it from the app's assets
        const val PAGE_URL = "https://appassets.androidplatform.net/assets/player/index.html"

        private val SESSION_STATES = mapOf(
            PlayerEventType.PLAY.eventName to EldeRioMediaSessionImpl.PlaybackState.PLAYING,
            PlayerEventType.PAUSE.eventName to EldeRioMediaSessionImpl.PlaybackState.PAUSED,
            PlayerEventType.ENDED.eventName to EldeRioMediaSessionImpl.PlaybackState.ENDED,
            PlayerEventType.BUFFERSTART.eventName to EldeRioMediaSessionImpl.PlaybackState.BUFFERING,
            PlayerEventType.ERROR.eventName to EldeRioMediaSessionImpl.PlaybackState.ERROR,
        )
    }
}
