package examples

import android.app.Activity
import android.os.Bundle
import app.player.ExoPlayerView

/**
 * The host's part of the README example: an activity that holds the SDK's player view. Once its
 * page is up, the page asks the view for its "ExoPlayer" media element, as done here.
 */
class PlayerHostActivity : Activity() {
    lateinit var playerView: ExoPlayerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerView = ExoPlayerView(this, null, 0, 0)
        setContentView(playerView)
        playerView.createMediaElement("ExoPlayer")
    }

    override fun onDestroy() {
        playerView.destroyPlayer()
        super.onDestroy()
    }
}
