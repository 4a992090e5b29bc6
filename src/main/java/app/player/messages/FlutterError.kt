package app.player.messages

/**
 * A failure reported back from Dart (code, message, details), or a channel that no one answers.
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null
) : Throwable()
