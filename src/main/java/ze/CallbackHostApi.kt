package ze

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Calls that Dart makes on the host: run or drop a function the host registered under an id.
 */
interface CallbackHostApi {
    fun runCallback(fnId: String)

    fun disposeCallback(fnId: String)

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }

        /** Handles both calls on the messenger with api; a null api stops handling them. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: CallbackHostApi?, messageChannelSuffix: String = "") {
            val separatedSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            val calls = mapOf<String, (CallbackHostApi, String) -> Unit>(
                "runCallback" to { host, fnId -> host.runCallback(fnId) },
                "disposeCallback" to { host, fnId -> host.disposeCallback(fnId) }
            )
            for ((name, call) in calls) {
                val channel = BasicMessageChannel(
                    binaryMessenger,
                    "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.CallbackHostApi.$name$separatedSuffix",
                    codec
                )
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        call(api, (message as List<*>)[0] as String)
                        reply.reply(listOf<Any?>(null))
                    }
                } else {
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
