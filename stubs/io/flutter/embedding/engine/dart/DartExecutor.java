// Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the BinaryMessenger
// between the host and Dart. No Dart VM runs here: two DartExecutor ends are paired in-process, and a
// message sent on one end goes at once to the handler that the other end set for its channel; the
// reply comes back the same way. A channel that the other end doesn't handle replies null, as the
// engine does.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
    private DartExecutor otherEnd;

    public DartExecutor() {
    }

    /** Creates the end that talks with otherEnd. */
    public DartExecutor(DartExecutor otherEnd) {
        this.otherEnd = otherEnd;
        otherEnd.otherEnd = this;
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryMessageHandler handler = otherEnd == null ? null : otherEnd.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : ignored -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
