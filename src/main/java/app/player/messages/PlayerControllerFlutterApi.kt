/*
 * Sends player events from the Kotlin side to Dart listeners over Flutter BasicMessageChannels,
 * with one channel per event, and hands each reply back to the caller's callback as a Kotlin
 * Result. Each method builds its channel name from a fixed prefix, an event name and the optional
 * suffix. It sends its arguments as a positional list encoded by the shared codec, then reads the
 * reply with the same rule: a non-list reply becomes a connection error, a list with more than one
 * element becomes a FlutterError, and anything else is success. Only the messenger and the suffix
 * are kept between calls, and only onShare expects a value back.
 */
package app.player.messages

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * messageChannelSuffix lets several instances on one messenger use separate channels. Empty keeps
 * the base name, while a suffix such as "p1" turns a name ending in onReferenceUpdated into one
 * ending in onReferenceUpdated.p1.
 */
class PlayerControllerFlutterApi(
    private val binaryMessenger: BinaryMessenger,
    private val messageChannelSuffix: String = ""
) {
    companion object {
        /**
         * One codec is shared by every instance and every channel, and it is built on first use.
         * The argument lists carry PlayerReference and PlayerState values, so this codec must be
         * able to encode them.
         */
        val codec: MessageCodec<Any?> by lazy { PlayerCodec }
    }

    // A reply list with more than one element carries an error: code, message, details.
    fun onReferenceUpdated(
        playerArg: PlayerReference,
        callback: Function1<Result<Unit>, Unit>
    ) {
        // The Dart side must listen on exactly this string, including the suffix, or the send gets
        // no handler.
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.onReferenceUpdated${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        // A fresh channel object is made for each send, and the reply lambda runs later, when Dart
        // answers. The callback is therefore never called before send returns synchronously.
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg)
        ) { message ->
            if (message is List<*>) {
                // An empty or one-element list counts as success here, because the return type is
                // Unit and any reply value is ignored.
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    // The details slot may be null, so it is cast to a nullable String while code
                    // and message are not.
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                // Any reply that is not a list lands here, for example a null reply when nothing
                // on the Dart side handles the channel.
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }
    /**
     * Arguments go out in the order player, then flag, and the Dart handler reads them by
     * position, so reordering the list breaks the receiver.
     */
    fun onFullscreenChange(
        playerArg: PlayerReference,
        isFullscreen: Boolean,
        callback: Function1<Result<Unit>, Unit>
    ) {
        // The channel's event name (eventHandlerOnFullscreenChange) differs from the Kotlin method
        // name, so renaming either side on its own breaks the link.
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnFullscreenChange${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, isFullscreen)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }
    /**
     * Same reply handling as the other Unit events; the list is player, then isPip.
     */
    fun onPipRequest(playerArg: PlayerReference, isPip: Boolean, callback: Function1<Result<Unit>, Unit>) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerPIPHandlerHandlePIPRequest${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, isPip)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }
    /**
     * labelArg may be null and is still sent in the fourth position, so the list keeps four
     * elements whether or not a label is present.
     */
    fun onVariantSelected(
        playerArg: PlayerReference,
        idArg: String,
        titleArg: String,
        labelArg: String?,
        callback: Function1<Result<Unit>, Unit>
    ) {
        // The list order is player, id, title, label, and the Dart side must match it.
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnVariantSelected${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, idArg, titleArg, labelArg)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }
    /**
     * eventArg is passed through as a plain string, and this method gives it no meaning of its
     * own.
     */
    fun onEvent(
        playerArg: PlayerReference,
        eventArg: String,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnEvent${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, eventArg)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * changedArg is sent unchanged as the second element after the player reference.
     */
    fun onStateChange(
        playerArg: PlayerReference,
        changedArg: String,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnStateChange${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, changedArg)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * The ratio travels as a Double inside the list. For example, a 16:9 video sends 1.777…, and
     * the receiver cannot tell whether it was rounded.
     */
    fun onAspectRatioUpdated(
        playerArg: PlayerReference,
        ratio: Double,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.onAspectRatioUpdated${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, ratio)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * stateArg is a PlayerState object rather than a primitive, so it relies on the shared codec
     * to encode it.
     */
    fun onPlayerStateUpdated(
        playerArg: PlayerReference,
        stateArg: PlayerState,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.onPlayerStateUpdated${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, stateArg)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * Five positional values follow the player: position in milliseconds, id, autoplay flag and
     * payload string, in that order.
     */
    fun onRecommendationSelected(
        playerArg: PlayerReference,
        posMs: Long,
        idArg: String,
        autoplay: Boolean,
        recommendationPayloadArg: String,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnRecommendationSelected${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, posMs, idArg, autoplay, recommendationPayloadArg)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * posMs and fullscreen go after the player, and the reply carries no value beyond success or
     * error.
     */
    fun showRecommendations(
        playerArg: PlayerReference,
        posMs: Long,
        fullscreen: Boolean,
        callback: Function1<Result<Unit>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerRecommendationHandlerShowRecommendations${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, posMs, fullscreen)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else {
                    callback(Result.success(Unit))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

    /**
     * Unlike the other methods, the callback expects a Boolean from Dart. positionMs, user, title
     * and quality may each be null and still hold their slots in the six-element list.
     */
    fun onShare(
        playerArg: PlayerReference,
        linkArg: String,
        positionMs: String?,
        user: String?,
        title: String?,
        quality: String?,
        callback: Function1<Result<Boolean>, Unit>
    ) {
        val channelName =
            "dev.flutter.pigeon.elderio_ecosystem_sdk_flutter_pigeon.EldeRioControllerFlutterApi.eventHandlerOnShare${if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""}"
        BasicMessageChannel(binaryMessenger, channelName, codec).send(
            listOf(playerArg, linkArg, positionMs, user, title, quality)
        ) { message ->
            if (message is List<*>) {
                if (message.size > 1) {
                    val code = message[0] as String
                    val errorMessage = message[1] as String
                    val details = message[2] as String?
                    val error = FlutterError(code, errorMessage, details)
                    callback(Result.failure(error))
                } else if (message[0] != null) {
                    val output = message[0] as Boolean
                    callback(Result.success(output))
                } else {
                    // A reply of [null] becomes a failure with code "null-error", because the
                    // callback promises a non-null Boolean.
                    callback(Result.failure(FlutterError("null-error", "Flutter api returned null value for non-null return value.", "")))
                }
            } else {
                val error : FlutterError = ChannelErrorFactory.createConnectionError(channelName)
                callback(Result.failure(error))
            }
        }
    }

}
