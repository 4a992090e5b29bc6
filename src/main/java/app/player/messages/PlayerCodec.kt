/*
 * Extends the Flutter standard message codec with two player types. writeValue marks a
 * PlayerReference or PlayerState with its tag byte and writes its toList form, and readValueOfType
 * rebuilds it from that list with fromList. Both sides must use the same tags, 128 and 129.
 */
package app.player.messages

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The standard codec plus the player's own types, each sent as its type byte and its list form.
 */
object PlayerCodec : StandardMessageCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            // A null list reads back as null, not as an object.
            128.toByte() -> (readValue(buffer) as List<Any?>?)?.let { PlayerReference.fromList(it) }
            129.toByte() -> (readValue(buffer) as List<Any?>?)?.let { PlayerState.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PlayerReference -> {
                stream.write(128)
                writeValue(stream, value.toList())
            }
            is PlayerState -> {
                stream.write(129)
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }
}
