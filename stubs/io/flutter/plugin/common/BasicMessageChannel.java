// Stand-in for the Flutter engine's io.flutter.plugin.common.BasicMessageChannel: a named channel on a
// BinaryMessenger whose messages and replies are encoded with one MessageCodec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> callback.reply(decode(reply)));
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        // A handler's exception reaches the sender here; the engine's channel logs it and replies
        // null.
        messenger.setMessageHandler(name, handler == null ? null
                : (message, reply) -> handler.onMessage(decode(message),
                        answer -> reply.reply(codec.encodeMessage(answer))));
    }

    private T decode(ByteBuffer bytes) {
        return bytes == null ? null : codec.decodeMessage(bytes);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }
}
