package app.player.delegate

import app.player.messages.PlayerControllerFlutterApi
import app.player.messages.PlayerReference
import de.briritra.elderio.lib.PlayerEvent
import de.briritra.elderio.lib.PlayerListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.util.concurrent.LinkedBlockingQueue
import ue.d_2
import ue.f_2

/**
 * The SDK's Flutter plugin: on attach it creates the API that sends player events to Dart, and
 * [forward] hands it the host callbacks of a player.
 */
class PlayerPlugin : FlutterPlugin {
    private var api: PlayerControllerFlutterApi? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        api = PlayerControllerFlutterApi(binding.binaryMessenger)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        api = null
    }

    /** From now on, the callbacks that [player] hands to its listener go to Dart as [reference]'s. */
    fun forward(player: PlayerDelegate, reference: PlayerReference) {
        player.setDelegate(Forwarder(reference))
    }

    private inner class Forwarder(private val reference: PlayerReference) : PlayerListener {
        private val sent: (Result<Unit>) -> Unit = {}

        override fun onFullscreenChange(fullscreen: Boolean) {
            api?.onFullscreenChange(reference, fullscreen, sent)
        }

        override fun onEvent(event: PlayerEvent) {
            api?.onEvent(reference, event.value, sent)
        }

        /** Waits for Dart's answer; false when Dart fails or no engine is attached. */
        override fun share(link: String, title: String?, subject: String?, body: String?, previewImg: String?): Boolean {
            val answer = LinkedBlockingQueue<Result<Boolean>>()
            val api = api ?: return false
            api.onShare(reference, link, null, null, title, null) { answer.put(it) }
            return answer.take().getOrDefault(false)
        }

        override fun onRecommendationSelected(position: Int, id: String, device: Boolean, recommendationPayload: String) {
            api?.onRecommendationSelected(reference, position.toLong(), id, device, recommendationPayload, sent)
        }

        override fun onVariantSelected(id: String, title: String, version: String?) {
            api?.onVariantSelected(reference, id, title, version, sent)
        }

        /** Tracking is set up on Dart's side; nothing here uses a tracker. */
        override fun setTrackerFactoryPiano(provider: f_2<d_2>) {}
    }
}
