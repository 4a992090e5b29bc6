package app.player.messages

object ChannelErrorFactory {
    /** The failure for a call whose channel has no Dart handler to reply. */
    fun createConnectionError(channelName: String): FlutterError {
        return FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
    }
}
