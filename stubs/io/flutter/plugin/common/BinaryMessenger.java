// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the engine can't be had
// here): the members the SDK calls. DartExecutor delivers its messages in-process.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends an encoded message on the channel; the reply (null when nobody handles it) goes to callback. */
    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** Handles the messages that the other side sends on the channel; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }
}
