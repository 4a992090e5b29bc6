package examples

import android.os.Looper
import app.player.delegate.DelegatingPlayer
import app.player.delegate.PlayerPlugin
import app.player.messages.PlayerControllerFlutterApi
import app.player.messages.PlayerReference
import bridge.BridgeProvider
import bridge.FunctionBridgePlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's example: does the host's part (creates the stand-in engine, attaches the SDK's
 * plugins), answers as Dart on the engine's Dart side, and prints what passes.
 * Run: mvn -B -o test -Dtest=FlutterHostExample
 */
@RunWith(RobolectricTestRunner::class)
class FlutterHostExample {
    private val pigeon = "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon."

    @Test
    fun run() {
        val engine = FlutterEngine()
        engine.plugins.add(FunctionBridgePlugin())
        val playerPlugin = PlayerPlugin()
        engine.plugins.add(playerPlugin)
        val dart = engine.dartSide
        val main = shadowOf(Looper.getMainLooper())

        // Dart: whenever the host asks to run a function, run it at once through CallbackHostApi.
        BasicMessageChannel(dart, pigeon + "CallbackFlutterApi.invokeFunction", StandardMessageCodec())
            .setMessageHandler { message, reply ->
                val (id, name) = message as List<*>
                println("Dart <- invokeFunction(id=$id, name=$name)")
                reply.reply(listOf(null))
                BasicMessageChannel(dart, pigeon + "CallbackHostApi.runCallback", StandardMessageCodec())
                    .send(listOf(id)) { println("Dart -> runCallback($id) answered $it") }
            }
        BridgeProvider.provideBridge().createRunner("greeting").dispatch {
            println("host: the closure runs on the main thread: ${Looper.myLooper() == Looper.getMainLooper()}")
        }
        main.idle()

        // Dart: listen for the player's fullscreen changes and share requests; share answers true.
        val player = DelegatingPlayer()
        val reference = PlayerReference("player-1")
        playerPlugin.forward(player, reference)
        for (segment in listOf("eventHandlerOnFullscreenChange", "eventHandlerOnShare")) {
            BasicMessageChannel(dart, pigeon + "EldeRioControllerFlutterApi.$segment", PlayerControllerFlutterApi.codec)
                .setMessageHandler { message, reply ->
                    println("Dart <- $segment$message")
                    reply.reply(listOf(if (segment == "eventHandlerOnShare") true else null))
                }
        }
        player.onFullscreenChange(true)
        println("host: share answered " + player.share("https://example.invalid/v/1", "Title", null, null, null))
        // No Dart handler listens for variants: the callback gets a connection error.
        PlayerControllerFlutterApi(engine.dartExecutor).onVariantSelected(reference, "v2", "Sign language", null) {
            println("host: onVariantSelected -> $it")
        }

        engine.destroy()
    }
}
