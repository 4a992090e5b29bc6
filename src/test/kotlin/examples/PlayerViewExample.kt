/*
 * Plays one clip through the player view's page from start to end. Each command goes through
 * page.call and the next waits for the event it should cause, so seek, pause and the final play
 * happen in order. The position is read while paused after the seek, and use() closes the server
 * even when an assertion fails.
 */
package examples

import app.player.MediaServer
import app.player.Page
import app.player.RecordingWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * README example: an activity holds the SDK's player view; the page's calls go through the
 * view's JavaScript bridge and the events the page receives are printed in order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWebView::class])
class PlayerViewExample {
    @Test
    fun loadSeekPausePlay() {
        MediaServer().use { server ->
            val activity = Robolectric.buildActivity(PlayerHostActivity::class.java).setup().get()
            val page = Page(activity.playerView)

            page.call { setMediaItem(server.url("/clip.wav"), "audio/wav", "Beispiel", 0.0, false) }
            page.call { load() }
            page.awaitEvent("'canplay'")
            page.call { seekTo(1.5) }
            page.awaitEvent("'seeked'")
            page.call { pause() }
            page.awaitEvent("'pause'")
            val position = page.call { currentPosition }
            val duration = page.call { duration }
            page.call { play() }
            page.awaitEvent("'ended'")

            page.events.forEach { (name, payload) -> println("page <- $name $payload") }
            println("position $position s of $duration s")
            // The clip must last 10 s and the paused position must equal the 1.5 s seek target,
            // each within 0.01 s.
            assertEquals(10.0, duration, 0.01)
            assertEquals(1.5, position, 0.01)
        }
    }
}
