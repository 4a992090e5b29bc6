/*
 * Drives the ExoPlayer-backed view of PlayerHostActivity through a Page helper that runs calls on
 * its bridge and waits for named events, with media from a local MediaServer. setUp builds a fresh
 * server, activity and page for each test, and tearDown destroys the activity and then closes the
 * server. Tests cover player creation, media items, HLS, position, speed, track selection, fill
 * mode, suspend and resume, destroy, errors and reset.
 */
package app.player

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import examples.PlayerHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class ExoPlayerWrapperTest {
    private lateinit var server: MediaServer
    private lateinit var activity: ActivityController<PlayerHostActivity>
    private lateinit var view: ExoPlayerView
    private lateinit var page: Page

    /**
     * The player view is the view's first child, and player asserts that a player is attached, so
     * reading it after release throws.
     */
    private val playerView get() = view.getChildAt(0) as PlayerView
    private val player: Player get() = playerView.player!!

    @Before
    fun setUp() {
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
     * Sets the item at start position 0.0 with the last argument false, where the HLS test passes
     * true, then loads it and waits for canplay. Event names are compared with their quotes.
     */
    private fun load(path: String = "/clip.wav") {
        page.call { setMediaItem(server.url(path), "audio/wav", "Beispiel", 0.0, false) }
        page.call { load() }
        page.awaitEvent("'canplay'")
    }

    @Test
    fun viewCreatesThePlayerAndHandsItsBridgeToThePage() {
        assertEquals("ExoPlayer", page.call { controllerName })
        assertTrue(view.getChildAt(0) is PlayerView)
        assertFalse(playerView.useController)
    }

    @Test
    fun mediaItemCarriesSubtitlesTitleAndFirstImage() {
        server.files["/art.png"] = byteArrayOf(1)
        server.files["/de.vtt"] = "WEBVTT\n\n00:00.000 --> 00:01.000\nHallo\n".toByteArray()
        page.call { prepareSubtitle(server.url("/de.vtt"), "vtt", "de", "Deutsch", "closed-captions") }
        page.call { addImage(90, server.url("/art.png")) }
        load()
        val item = player.currentMediaItem!!
        val subtitle = item.localConfiguration!!.subtitleConfigurations.single()
        assertEquals(MimeTypes.TEXT_VTT, subtitle.mimeType)
        assertEquals("de", subtitle.language)
        // The closed-captions kind passed to prepareSubtitle becomes
        // ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND on the subtitle configuration.
        assertEquals(C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND, subtitle.roleFlags)
        assertEquals("Beispiel", item.mediaMetadata.title)
        // The image given to addImage is fetched from the server, and loadedmetadata and
        // loadeddata are the first two events recorded.
        page.runUntil { "/art.png" in server.requests }
        assertEquals(listOf("'loadedmetadata'", "'loadeddata'"), page.names().take(2))
    }

    @Test
    fun hlsSourcesAreLoadedAsHls() {
        server.files["/live.m3u8"] = "#EXTM3U\n#EXT-X-TARGETDURATION:2\n#EXTINF:2,\nclip.wav\n#EXT-X-ENDLIST\n".toByteArray()
        page.call { setMediaItem(server.url("/live.m3u8"), "application/vnd.apple.mpegurl", "Live", 0.0, true) }
        page.call { load() }
        // Waits until the item is set before reading its mime type; the
        // application/vnd.apple.mpegurl source ends up as APPLICATION_M3U8.
        page.runUntil { playerView.player?.currentMediaItem != null }
        assertEquals(MimeTypes.APPLICATION_M3U8, player.currentMediaItem!!.localConfiguration!!.mimeType)
        page.awaitEvent("'canplay'")
    }

    @Test
    fun positionFromThePageThreadIsThePositionNotTheDuration() {
        load()
        page.call { seekTo(0.5) }
        page.awaitEvent("'seeked'")
        // Positions and durations at the bridge are in seconds; this one must be within 0.05 of
        // the 0.5 seek target.
        assertEquals(0.5, page.call { currentPosition }, 0.05)
        assertEquals(10.0, page.call { duration }, 0.01)
        assertTrue(page.call { bufferedPosition } >= 0.5)
        assertFalse(page.call { isPlaying })
    }

    @Test
    fun playPauseStopAndSpeed() {
        load()
        page.call { setPlaybackSpeed(1.5f) }
        assertEquals(1.5f, page.call { playbackSpeed })
        page.call { pause() }
        page.awaitEvent("'pause'")
        page.call { play() }
        // After pause, play runs the clip through to ended, and calling play again after the end
        // must emit a second play event.
        page.awaitEvent("'ended'")
        page.call { play() }
        page.runUntil { page.names().count { it == "'play'" } == 2 }
        page.call { stop() }
        // stop leaves the player idle with its position reset to 0.
        page.runUntil { player.playbackState == Player.STATE_IDLE }
        assertEquals(0.0, page.call { currentPosition }, 0.0)
    }

    @Test
    fun muteSetsTheVolume() {
        load()
        view.setIsMuted(true)
        assertEquals(0f, player.volume)
        view.setIsMuted(false)
        assertEquals(1f, player.volume)
    }

    @Test
    fun tracksAreReportedAndSelected() {
        load()
        page.awaitEvent("'exoAudio'")
        page.call { selectAudio("de", null) }
        page.call { selectSubtitle("en", "closed-captions") }
        page.call { selectVideoTrack("v1", "720p", 1280, 720) }
        // A 1280 by 720 selection becomes a window one pixel either side, min 1279 by 719 and max
        // width 1281, so waiting for the max shows that the selection landed.
        page.runUntil { player.trackSelectionParameters.maxVideoWidth == 1281 }
        player.trackSelectionParameters.let {
            assertEquals(listOf("de"), it.preferredAudioLanguages)
            assertEquals(listOf("en"), it.preferredTextLanguages)
            assertEquals(C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND, it.preferredTextRoleFlags)
            assertEquals(1279, it.minVideoWidth)
            assertEquals(719, it.minVideoHeight)
        }
        page.call { clearSubtitle() }
        page.call { clearVideoTrackSelection() }
        // Clearing the subtitle disables the text track type, and clearing the video selection
        // widens the window back to 0 and Int.MAX_VALUE.
        page.runUntil { C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes }
        page.runUntil { player.trackSelectionParameters.maxVideoWidth == Int.MAX_VALUE }
        assertEquals(0, player.trackSelectionParameters.minVideoWidth)
    }

    @Test
    fun fillModeZoomsAndMovesTheSubtitles() {
        load()
        page.call { setFillMode(true) }
        // Resize mode 4 is media3's zoom mode and 0 its fit mode. In zoom the subtitle view sits
        // directly in the player view; in fit it goes back into exo_content_frame.
        page.runUntil { playerView.resizeMode == 4 }
        assertEquals(playerView, playerView.subtitleView!!.parent)
        page.call { setFillMode(false) }
        page.runUntil { playerView.resizeMode == 0 }
        assertEquals(androidx.media3.ui.R.id.exo_content_frame, (playerView.subtitleView!!.parent as android.view.View).id)
    }

    @Test
    fun suspendReleasesThePlayerAndResumeRestoresThePosition() {
        load()
        page.call { seekTo(1.0) }
        page.awaitEvent("'seeked'")
        // resetPlaybackLayer releases and detaches the player. createMediaElement builds a new
        // one, which must come back ready at about 1000 ms with playWhenReady false.
        view.resetPlaybackLayer()
        assertNull(playerView.player)
        view.createMediaElement("ExoPlayer")
        page.runUntil { playerView.player?.playbackState == Player.STATE_READY }
        assertEquals(1000.0, player.currentPosition.toDouble(), 50.0)
        assertFalse(player.playWhenReady)
    }

    @Test
    fun destroyReleasesThePlayer() {
        load()
        val bridge = page.bridge
        view.destroyPlayer()
        assertNull(playerView.player)
        // After destroy the old bridge still answers, reporting -1.0 for position.
        assertEquals(-1.0, bridge.currentPosition, 0.0)
    }

    @Test
    fun badUrlGivesError() {
        page.call { setMediaItem(server.url("/missing.wav"), "audio/wav", "Fehlt", 0.0, false) }
        page.call { load() }
        page.awaitEvent("'error'")
        // A path the server has no file for raises the error event, and the view then shows its
        // error state.
        assertTrue(view.isShowingError())
    }

    @Test
    fun resetClearsTheItem() {
        load()
        page.call { reset() }
        page.runUntil { player.mediaItemCount == 0 }
    }
}
