/*
 * Tests the Dart-bound controller API on its own. Messages go out on channels named from the
 * prefix, the method segment and the "main" suffix given at construction. Dart's replies come back
 * to the caller as Result values.
 */
package app.player.messages

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerControllerFlutterApiTest {
    private val prefix = "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi."
    private val engine = FlutterEngine()
    private val api = PlayerControllerFlutterApi(engine.dartExecutor, "main")
    private val player = PlayerReference("player-1", 7L)

    /**
     * Installs a Dart-side handler that records each message and answers with the given list. An
     * empty list is a success for a Unit call, a one-element list carries the return value, and a
     * three-element list is read as error code, message and details.
     */
    private fun dartAnswers(segment: String, answer: List<Any?>): MutableList<Any?> {
        val received = mutableListOf<Any?>()
        BasicMessageChannel(engine.dartSide, "$prefix$segment.main", PlayerControllerFlutterApi.codec)
            .setMessageHandler { message, reply ->
                received.add(message)
                reply.reply(answer)
            }
        return received
    }

    @Test
    fun stateArrivesDecodedOnDartsSide() {
        val state = PlayerState(true, false, false, 12.5, 600.0, true, true, false, false, false, true, false, false)
        val received = dartAnswers("onPlayerStateUpdated", listOf())
        var result: Result<Unit>? = null
        api.onPlayerStateUpdated(player, state) { result = it }
        assertEquals(listOf(listOf(player, state)), received)
        assertTrue(result!!.isSuccess)
    }

    @Test
    fun errorReplyAndMissingHandlerAreFailures() {
        // The reply has three elements, so the result must be a FlutterError whose code is the
        // first element.
        dartAnswers("eventHandlerOnEvent", listOf("bad-event", "unknown event", null))
        var result: Result<Unit>? = null
        api.onEvent(player, "Player.EVENT_PLAY") { result = it }
        assertEquals("bad-event", (result!!.exceptionOrNull() as FlutterError).code)

        // No handler is registered for this segment, so no reply arrives and the result is a
        // FlutterError with the channel-error code.
        api.onAspectRatioUpdated(player, 1.78) { result = it }
        assertEquals("channel-error", (result!!.exceptionOrNull() as FlutterError).code)

        // The reply holds null where a Boolean is required, so the result fails with null-error
        // instead of yielding a value.
        dartAnswers("eventHandlerOnShare", listOf(null))
        var shared: Result<Boolean>? = null
        api.onShare(player, "link", "5000", null, null, null) { shared = it }
        assertEquals("null-error", (shared!!.exceptionOrNull() as FlutterError).code)
    }
}
