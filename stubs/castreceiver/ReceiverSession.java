/*
 * Holds a Cast session in memory with no receiver: its volume, the messages sent to it and the
 * receiver application's media-collection replies.
 */
package castreceiver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a Cast session with a receiver device that can't be had here: it holds the
 * receiver's volume (telling the cast listeners when it changes), its media client and the
 * custom-namespace messages sent to it, and hands the receiver's messages to the registered
 * callbacks.
 */
public class ReceiverSession extends CastSession {
    private final CastDevice device;
    private final ReceiverMediaClient mediaClient = new ReceiverMediaClient();
    private final List<Cast.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private final List<String> sentMessages = new ArrayList<>();
    private double volume = 1.0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // the receiver application's media collection, as JSON; null while it has none
    private String mediaCollection;

    public ReceiverSession(Context context, CastOptions options, CastDevice device) {
        super(context, "cast", device.getDeviceId(), options, null, null);
        this.device = device;
    }

    @Override
    public CastDevice getCastDevice() {
        return device;
    }

    @Override
    public RemoteMediaClient getRemoteMediaClient() {
        return mediaClient;
    }

    public ReceiverMediaClient getReceiver() {
        return mediaClient;
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public void setVolume(double volume) {
        // The volume holds at once and listeners hear of it on the caller's thread, unlike the
        // SDK, which sends it to the receiver and reports what comes back.
        this.volume = volume;
        for (Cast.Listener listener : listeners) {
            listener.onVolumeChanged();
        }
    }

    @Override
    public void addCastListener(Cast.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeCastListener(Cast.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        messageCallbacks.put(namespace, callback);
    }

    @Override
    public void removeMessageReceivedCallbacks(String namespace) {
        messageCallbacks.remove(namespace);
    }

    @Override
    public PendingResult<Status> sendMessage(String namespace, String message) {
        sentMessages.add(namespace + " " + message);
        // the receiver application's side of the media-collection channel
        if (namespace.endsWith(".media-collection")) {
            try {
                JSONObject json = new JSONObject(message);
                if ("CONNECT_HANDSHAKE".equals(json.optString("type"))) {
                    String reply = mediaCollection == null ? "{\"type\":\"currentMediaCollection\"}"
                            : "{\"type\":\"currentMediaCollection\",\"mc\":" + mediaCollection + "}";
                    handler.post(() -> receive(namespace, reply));
                } else if ("setMediaCollection".equals(json.optString("type"))) {
                    mediaCollection = json.isNull("mc") ? null : json.get("mc").toString();
                }
            } catch (JSONException e) {
                return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.ERROR));
            }
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public List<String> getSentMessages() {
        return sentMessages;
    }

    // a message from the receiver application on one of its namespaces
    public void receive(String namespace, String message) {
        Cast.MessageReceivedCallback callback = messageCallbacks.get(namespace);
        if (callback != null) {
            callback.onMessageReceived(device, namespace, message);
        }
    }

    @Override
    public boolean isConnected() {
        // Always true here, unlike the SDK, where it follows the real connection.
        return true;
    }
}
