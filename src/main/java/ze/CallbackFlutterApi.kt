/*
 * Sends one Dart call per invocation on a channel named after the method plus an optional suffix,
 * and turns Dart's reply into a Result passed to the caller's callback.
 */
package ze

import app.player.messages.ChannelErrorFactory
import app.player.messages.FlutterError
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Asks Dart to run a function the host registered; Dart answers later through CallbackHostApi.
 */
class CallbackFlutterApi @JvmOverloads constructor(
    private val binaryMessenger: BinaryMessenger,
    private val messageChannelSuffix: String = ""
) {
    companion object {
        /**
         * Built on first use and shared by all instances.
         */
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }
    }

    fun invokeFunction(fnIdArg: String, nameArg: String, callback: (Result<Unit>) -> Unit) {
        // An empty suffix adds nothing; a suffix abc makes the name end in invokeFunction.abc.
        val separatedSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.CallbackFlutterApi.invokeFunction$separatedSuffix"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(listOf(fnIdArg, nameArg)) { message ->
            if (message is List<*>) {
                // A reply list with more than one element is read as an error; a shorter list
                // means success.
                if (message.size > 1) {
                    callback(Result.failure(FlutterError(message[0] as String, message[1] as String, message[2] as String?)))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // Any reply that is not a list, including null, becomes a connection error naming
                // the channel.
                callback(Result.failure(ChannelErrorFactory.createConnectionError(channelName)))
            }
        }
    }
}
