/*
 * Tests the function bridge plugin. Dispatching a runner sends the function's id and name to Dart,
 * and the function runs only when Dart calls runCallback with that id on the host API. The first
 * engine's plugin is attached in setup, and the test reaches it through BridgeProvider. A second
 * plugin on another engine must send nothing and store nothing.
 */
package bridge

import android.os.Looper
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FunctionBridgePluginTest {
    private val prefix = "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon."
    private val engine = FlutterEngine()
    private val secondEngine = FlutterEngine()
    private val invoked = mutableListOf<List<*>>()
    private var runs = 0

    @Before
    fun attach() {
        // Dart's side: note each function the host asks to run.
        BasicMessageChannel(engine.dartSide, prefix + "CallbackFlutterApi.invokeFunction", StandardMessageCodec())
            .setMessageHandler { message, reply ->
                invoked.add(message as List<*>)
                // The reply is a one-element list holding null, which is how a successful void
                // answer looks.
                reply.reply(listOf(null))
            }
        engine.plugins.add(FunctionBridgePlugin())
    }

    @After
    fun detach() {
        engine.destroy()
        secondEngine.destroy()
    }

    /**
     * Dispatching only notifies Dart. Idling the main looper delivers the message; the last
     * invocation then holds the id as its first element and the name as its second.
     */
    private fun dispatch(name: String): String {
        BridgeProvider.provideBridge().createRunner(name).dispatch { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        return invoked.last()[0] as String
    }

    private fun dart(call: String, id: String): Any? {
        // "none" stays in place if no reply arrives, which tells a missing reply apart from a null
        // one.
        var reply: Any? = "none"
        BasicMessageChannel(engine.dartSide, prefix + "CallbackHostApi.$call", StandardMessageCodec())
            .send(listOf(id)) { reply = it }
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    @Test
    fun dispatchedFunctionRunsOnceWhenDartRunsIt() {
        val id = dispatch("share")
        assertEquals("share", invoked.single()[1])
        assertEquals(0, runs)

        // runCallback replies with a list holding null and runs the function once. A second call
        // with the same id leaves the count at one, so the function is gone after its first run.
        assertEquals(listOf(null), dart("runCallback", id))
        assertEquals(1, runs)
        dart("runCallback", id)
        assertEquals(1, runs)
    }

    @Test
    fun disposedUnknownAndSecondPluginCallsDoNothing() {
        val id = dispatch("close")
        // After dispose, running the same id does nothing; an unknown id is ignored in the same
        // way.
        dart("disposeCallback", id)
        dart("runCallback", id)
        dart("runCallback", "unknown")
        assertEquals(0, runs)

        // A second plugin, on another engine, neither sends to Dart nor stores the function.
        val dartOfSecond = mutableListOf<Any?>()
        BasicMessageChannel(secondEngine.dartSide, prefix + "CallbackFlutterApi.invokeFunction", StandardMessageCodec())
            .setMessageHandler { message, reply -> dartOfSecond.add(message); reply.reply(listOf(null)) }
        val second = FunctionBridgePlugin()
        secondEngine.plugins.add(second)
        second.createRunner("other").dispatch { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        // The second plugin sent nothing to its own Dart side, and the first engine received no
        // new invocation either.
        assertEquals(emptyList<Any?>(), dartOfSecond)
        assertEquals(1, invoked.size)
    }
}
