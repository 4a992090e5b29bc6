/*
 * Plays a generated WAV from a local HTTP server in a host activity's player view and checks the
 * view's media session. Session callbacks either control the player or go to a delegate. Playback
 * posts a foreground notification with metadata. A playlist becomes the session queue, and
 * analytics collectors receive player events until the player is released. Page stands in for the
 * web page: it calls the bridge from its own thread and waits for the events the view evaluates
 * into the recording web view. Session internals are read with the reflective field helper.
 */
package de.briritra.elderio.lib

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.RatingCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import app.player.ExoPlayerView
import app.player.MediaServer
import app.player.Page
import app.player.RecordingWebView
import examples.PlayerHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The recording shadow replaces WebView's shadow, so every evaluated script and key event is
 * captured for Page to read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class MediaSessionTest {
    /** The host's foreground service. */
    class HostService : Service() {
        /**
         * A bare service that one test sets as the view's foreground service, so the notification
         * can be checked against it.
         */
        override fun onBind(intent: Intent?): IBinder? = null
    }

    private lateinit var server: MediaServer
    private lateinit var activity: ActivityController<PlayerHostActivity>
    private lateinit var view: ExoPlayerView
    private lateinit var page: Page

    /**
     * The view's first child is the media3 PlayerView; !! throws if its player has not been
     * created yet.
     */
    private val player: Player get() = (view.getChildAt(0) as PlayerView).player!!

    // Robolectric connects no controller to a session, so the session's own callback and state are read here
    private val session get() = field<MediaSessionCompat>(view.mediaSession, "mediaSession")
    private val controls get() = field<MediaSessionCompat.Callback>(view.mediaSession, "callback")

    /**
     * Searches the owner's class and then each superclass for a declared field with the name and
     * makes it accessible. If no class in the chain declares it, error(name) throws. Because the
     * cast is unchecked, a wrong T fails only where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> field(owner: Any, name: String): T {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it.get(owner) as T }
            type = type.superclass
        }
        error(name)
    }

    @Before
    fun setUp() {
        // Each test gets a new server, activity and Page. Page clears the recorded scripts, so
        // events left over from an earlier test are not seen.
        server = MediaServer()
        activity = Robolectric.buildActivity(PlayerHostActivity::class.java).setup()
        view = activity.get().playerView
        page = Page(view)
    }

    @After
    fun tearDown() {
        activity.destroy()
        server.close()
    }

    /**
     * Sets the clip, loads it and waits for the page to receive canplay. Event names are matched
     * with their quotes, because Page returns them as they appear in the recorded scripts.
     */
    private fun load() {
        page.call { setMediaItem(server.url("/clip.wav"), "audio/wav", "Beispiel", 0.0, false) }
        page.call { load() }
        page.awaitEvent("'canplay'")
    }

    @Test
    fun sessionControlsReachThePlayerAndTheRestTheDelegate() {
        val delegated = mutableListOf<String>()
        val delegate = object : EldeRioMediaSession.Delegate {
            // Only fast-forward is recorded and every other hook does nothing, so the test can
            // tell which commands go to the delegate instead of the player.
            override val supportedActions = 0L
            override fun getCurrentPosition() = 0L
            override fun onMediaButtonEvent(intent: Intent?) = false
            override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {}
            override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {}
            override fun onSetRatingSimple(rating: RatingCompat?) {}
            override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {}
            override fun onPrepareFromMediaIdExtra(mediaId: String?, extras: Bundle?) {}
            override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {}
            override fun onPrepareFromUri(uri: String?, extras: Bundle?) {}
            override fun onPrepareFromUriExtra(uri: Uri?, extras: Bundle?) {}
            override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {}
            override fun onPrepareFromSearch(query: String?, extras: Bundle?) {}
            override fun onPlayFromSearch(query: String?, extras: Bundle?) {}
            override fun onPause() {}
            override fun onPlay() {}
            override fun onPrepare() {}
            override fun onCustomAction(action: String?, extras: Bundle?) {}
            override fun onRewind() {}
            override fun onFastForward() {
                delegated += "fastForward"
            }
        }
        view.mediaSession.delegate = delegate
        load()
        // The seek goes to the player, which must stand at 2000 ms once the page has received
        // seeked.
        controls.onSeekTo(2000)
        page.awaitEvent("'seeked'")
        assertEquals(2000L, player.currentPosition)
        val button = Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
        // from API 27 on, the framework session turns media buttons into onPlay/onPause
        assertTrue(field<android.media.session.MediaSession.Callback>(controls, "mCallbackFwk").onMediaButtonEvent(button))
        // The pause button sent as a media button intent has to reach the page as a pause event.
        page.awaitEvent("'pause'")
        // No page event is awaited for the speed change; the player's playback parameters are
        // polled until the speed is 1.5.
        controls.onSetPlaybackSpeed(1.5f)
        page.runUntil { player.playbackParameters.speed == 1.5f }
        // Turning captioning on is passed to the page as showSubtitles.
        controls.onSetCaptioningEnabled(true)
        page.awaitEvent("'showSubtitles'")
        // The player does not handle fast-forward; it goes to the delegate, which records it.
        controls.onFastForward()
        page.runUntil { delegated == listOf("fastForward") }
        controls.onPlay()
        page.awaitEvent("'play'")
    }

    @Test
    fun playingPostsTheNotificationWithTitleAndArtworkInTheForeground() {
        val app = view.context.applicationContext as Application
        // The notification permission is granted and a service is set up before playback, because
        // the notification is expected to become this service's foreground notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(HostService::class.java)
        view.foregroundService = service
        // The artwork is served by the same server and added before the metadata is prepared and
        // the clip loaded.
        server.files["/art.png"] = MediaServer.png()
        page.call { addImage(90, server.url("/art.png")) }
        page.call { prepareMetadata("Titel", "Untertitel", "", "") }
        load()
        page.call { play() }
        page.awaitEvent("'play'")
        // Waits until the session holds the fetched image, then reads the metadata from the compat
        // session's implementation.
        page.runUntil { field<Any?>(view.mediaSession, "image") != null }
        val metadata = field<Any>(session, "mImpl").let { field<MediaMetadataCompat>(it, "mMetadata") }
        assertEquals("Titel", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Polls because the notification appears only after some looper cycles. It must be on the
        // channel the test names and must be the service's latest foreground notification.
        page.runUntil { shadowOf(manager).getNotification(12345) != null }
        val notification = shadowOf(manager).getNotification(12345)
        assertEquals("EldeRioService", notification.channelId)
        assertEquals(notification, shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun playlistBecomesTheQueueAndNextGoesToThePage() {
        // Two items, with the current index at 0; only their titles are checked in the queue.
        val json = """{"items":[{"title":"Eins","subtitle":"","image":"","id":"a"},""" +
            """{"title":"Zwei","subtitle":"","image":"","id":"b"}],"moreOf":[],"currentIndex":0,"moreOfTitle":""}"""
        page.call { view.setPlaylist(json) }
        page.runUntil { view.playlist != null }
        val queue = field<List<MediaSessionCompat.QueueItem>>(field<Any>(session, "mImpl"), "mQueue")
        assertEquals(listOf("Eins", "Zwei"), queue.map { it.description.title.toString() })
        // Skip-to-next is not handled by the player; it reaches the page as a playlist event with
        // forward set to true.
        controls.onSkipToNext()
        page.runUntil { RecordingWebView.scripts.any { "onPlaylistEvent(" in it && "\"forward\":true" in it } }
    }

    @Test
    fun collectorsGetThePlayersEventsUntilRelease() {
        val events = mutableListOf<String>()
        var detached = false
        // A new view is built so that the collector is added before createMediaElement runs; the
        // activity's own player view is not used in this test.
        val fresh = ExoPlayerView(activity.get(), null, 0, 0)
        fresh.playbackAnalyticsManager.addCollector(object : AnalyticsCollectors.AnalyticsCollector {
            override fun attach(playerBinding: AnalyticsCollectors.PlayerBinding) {
                playerBinding.addListener(object : AnalyticsListener {
                    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                        events += "state $state"
                    }

                    override fun onPositionDiscontinuity(
                        eventTime: AnalyticsListener.EventTime,
                        oldPosition: Player.PositionInfo,
                        newPosition: Player.PositionInfo,
                        reason: Int,
                    ) {
                        events += "discontinuity $reason"
                    }
                })
            }

            override fun detach(playerBinding: AnalyticsCollectors.PlayerBinding) {
                detached = true
            }
        })
        activity.get().setContentView(fresh)
        fresh.createMediaElement("ExoPlayer")
        val freshPage = Page(fresh)
        freshPage.call { setMediaItem(server.url("/clip.wav"), "audio/wav", "Beispiel", 0.0, false) }
        freshPage.call { load() }
        freshPage.call { seekTo(1.0) }
        // The seek must show up as a discontinuity with the seek reason, and loading must reach
        // STATE_READY.
        freshPage.runUntil { "discontinuity ${Player.DISCONTINUITY_REASON_SEEK}" in events }
        freshPage.runUntil { "state ${Player.STATE_READY}" in events }
        // Destroying the player must lead to the collector's detach call.
        fresh.destroyPlayer()
        freshPage.runUntil { detached }
        // The event count taken at detach is compared with a later count.
        val seen = events.size
        freshPage.runUntil { true }
        assertEquals(seen, events.size)
    }

    @Test
    fun collectorsLearnThatAnErrorIsClearedWhenTheNextItemLoads() {
        // A null entry records that the error was cleared.
        val errors = mutableListOf<Int?>()
        val fresh = ExoPlayerView(activity.get(), null, 0, 0)
        fresh.playbackAnalyticsManager.addCollector(object : AnalyticsCollectors.AnalyticsCollector {
            override fun attach(playerBinding: AnalyticsCollectors.PlayerBinding) {
                playerBinding.addListener(object : AnalyticsListener {
                    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
                        errors += error?.errorCode
                    }
                })
            }

            override fun detach(playerBinding: AnalyticsCollectors.PlayerBinding) {}
        })
        activity.get().setContentView(fresh)
        fresh.createMediaElement("ExoPlayer")
        val freshPage = Page(fresh)
        // The server has no such path and answers 404, so loading fails with a bad-HTTP-status
        // error code.
        freshPage.call { setMediaItem(server.url("/missing.wav"), "audio/wav", "Fehlt", 0.0, false) }
        freshPage.call { load() }
        freshPage.awaitEvent("'error'")
        freshPage.call { setMediaItem(server.url("/clip.wav"), "audio/wav", "Beispiel", 0.0, false) }
        freshPage.call { load() }
        freshPage.awaitEvent("'canplay'")
        // Exactly two changes are expected: the error from the missing file, then null when the
        // next item loads.
        assertEquals(listOf(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, null), errors)
        fresh.destroyPlayer()
    }
}
