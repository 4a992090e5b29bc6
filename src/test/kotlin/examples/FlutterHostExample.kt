package examples

import android.os.Looper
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

        engine.destroy()
    }
}
