/*
 * Checks that a player handed to the plugin through forward passes each host callback to Dart as a
 * channel message that starts with the player reference, and that nothing reaches Dart when no
 * plugin forwards the player or the engine is gone. Each test builds an engine, adds the plugin
 * and installs handlers on the engine's Dart side with the controller API's codec, so the test
 * reads the messages back already decoded.
 */
package app.player.delegate

import app.player.messages.PlayerControllerFlutterApi
import app.player.messages.PlayerReference
import de.briritra.elderio.lib.PlayerEvent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerPluginTest {
    /**
     * Channel names are this prefix plus the handler segment with no suffix after it, so the
     * plugin's messages must go out on these unsuffixed channels for the handlers to see them.
     */
    private val prefix = "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi."

    @Test
    fun hostCallbacksArriveOnDartsChannelsDecoded() {
        val engine = FlutterEngine()
        val plugin = PlayerPlugin()
        engine.plugins.add(plugin)
        val player = DelegatingPlayer()
        val reference = PlayerReference("player-1", 3L)
        plugin.forward(player, reference)

        val received = mutableListOf<Any?>()
        for ((segment, answer) in listOf("eventHandlerOnFullscreenChange" to null, "eventHandlerOnEvent" to null,
                "eventHandlerOnRecommendationSelected" to null, "eventHandlerOnVariantSelected" to null,
                "eventHandlerOnShare" to true)) {
            BasicMessageChannel(engine.dartSide, prefix + segment, PlayerControllerFlutterApi.codec)
                .setMessageHandler { message, reply ->
                    received.add(listOf(segment) + (message as List<*>))
                    // Every answer is wrapped in a one-element list; for the share channel, the
                    // true inside it is what share() has to return to the player.
                    reply.reply(listOf(answer))
                }
        }

        player.onFullscreenChange(true)
        player.onEvent(PlayerEvent.values().first())
        player.onRecommendationSelected(42000, "rec-7", true, "{}")
        player.onVariantSelected("v2", "Sign language", null)
        // share is the only callback here that returns a value, and that value comes from Dart's
        // reply.
        assertTrue(player.share("https://example.invalid/v/1", "Title", null, null, null))

        // Messages arrive in call order. The recommendation id is passed as an Int and arrives as
        // a Long. The share message carries the title after the two nulls, so its argument order
        // differs from the order of share's own parameters.
        assertEquals(listOf(
            listOf("eventHandlerOnFullscreenChange", reference, true),
            listOf("eventHandlerOnEvent", reference, PlayerEvent.values().first().value),
            listOf("eventHandlerOnRecommendationSelected", reference, 42000L, "rec-7", true, "{}"),
            listOf("eventHandlerOnVariantSelected", reference, "v2", "Sign language", null),
            listOf("eventHandlerOnShare", reference, "https://example.invalid/v/1", null, null, "Title", null)
        ), received)
    }

    @Test
    fun detachedPlayerOrEngineSendsNothing() {
        val engine = FlutterEngine()
        val plugin = PlayerPlugin()
        engine.plugins.add(plugin)
        val received = mutableListOf<Any?>()
        BasicMessageChannel(engine.dartSide, prefix + "eventHandlerOnShare", PlayerControllerFlutterApi.codec)
            .setMessageHandler { message, reply -> received.add(message); reply.reply(listOf(true)) }
        val player = DelegatingPlayer()
        // No plugin forwards this player yet, so share answers false and never reaches Dart.
        assertFalse(player.share("link", null, null, null, null))

        plugin.forward(player, PlayerReference("player-2"))
        // After the engine is destroyed, the forwarded player must answer false again, and the
        // handler must have received no message at all.
        engine.destroy()
        assertFalse(player.share("link", null, null, null, null))
        assertEquals(emptyList<Any?>(), received)
    }
}
