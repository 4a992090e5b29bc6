package castreceiver;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the media side of a Cast receiver (a device that can't be had here). It is the
 * sender's RemoteMediaClient, but instead of messaging a device it keeps the receiver's media
 * state itself: the loaded media, player state, position, rate and active tracks. Each command
 * changes that state, and the new status goes to the registered callbacks as the receiver's
 * status would.
 */
public class ReceiverMediaClient extends RemoteMediaClient {
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaLoadRequestData loaded;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private long position;
    private double rate = 1.0;
    private long[] activeTrackIds = new long[0];
    private long mediaDuration;
    private final List<MediaTrack> streamTracks = new CopyOnWriteArrayList<>();

    public ReceiverMediaClient() {
        super(new com.google.android.gms.cast.internal.zzas(null));
    }

    // the length of the media the receiver plays, as it learns it from the stream
    public void setMediaDuration(long durationMs) {
        mediaDuration = durationMs;
        update();
    }

    // a track the receiver finds in the stream (an audio language, for example)
    public void addStreamTrack(MediaTrack track) {
        streamTracks.add(track);
        update();
    }

    public MediaLoadRequestData getLoadRequest() {
        return loaded;
    }

    @Override
    public PendingResult<MediaChannelResult> load(MediaLoadRequestData request) {
        loaded = request;
        position = request.getQueueData() != null ? request.getQueueData().getStartTime() : 0;
        activeTrackIds = new long[0];
        playerState = request.getQueueData().getItems().get(0).getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> play() {
        playerState = MediaStatus.PLAYER_STATE_PLAYING;
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> pause() {
        playerState = MediaStatus.PLAYER_STATE_PAUSED;
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> stop() {
        loaded = null;
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        position = options.getPosition();
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> setPlaybackRate(double rate) {
        this.rate = rate;
        return update();
    }

    @Override
    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        activeTrackIds = trackIds.clone();
        return update();
    }

    // the receiver's media ends, as a device reports it
    public void finishPlayback() {
        position = getStreamDuration();
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        update();
    }

    // the loaded media with the tracks of its stream next to the side-loaded ones
    private MediaInfo mediaInfo() {
        if (loaded == null) {
            return null;
        }
        MediaInfo media = loaded.getQueueData().getItems().get(0).getMedia();
        List<MediaTrack> tracks = new ArrayList<>(streamTracks);
        if (media.getMediaTracks() != null) {
            tracks.addAll(media.getMediaTracks());
        }
        return new MediaInfo.Builder().setContentUrl(media.getContentUrl())
                .setContentType(media.getContentType()).setStreamType(media.getStreamType())
                .setMetadata(media.getMetadata()).setMediaTracks(tracks).build();
    }

    @Override
    public MediaStatus getMediaStatus() {
        if (loaded == null) {
            return null;
        }
        return new MediaStatus.Builder().setMediaInfo(mediaInfo()).setPlayerState(playerState)
                .setStreamPosition(position).setPlaybackRate(rate).setActiveTrackIds(activeTrackIds).build();
    }

    @Override
    public boolean hasMediaSession() {
        return loaded != null;
    }

    @Override
    public boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    @Override
    public boolean isLiveStream() {
        return mediaInfo() != null && mediaInfo().getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
    }

    @Override
    public long getApproximateStreamPosition() {
        return position;
    }

    @Override
    public long getStreamDuration() {
        return loaded == null ? 0 : mediaDuration;
    }

    @Override
    public long getApproximateLiveSeekableRangeStart() {
        return 0;
    }

    @Override
    public long getApproximateLiveSeekableRangeEnd() {
        return getStreamDuration();
    }

    @Override
    public void registerCallback(Callback callback) {
        // the SDK's own media queue registers while this is being built; it isn't used here
        if (callbacks != null) {
            callbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return progressListeners.add(listener);
    }

    @Override
    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    // the status reaches the sender after the command's result, as from a device
    private PendingResult<MediaChannelResult> update() {
        handler.post(() -> {
            for (Callback callback : callbacks) {
                callback.onStatusUpdated();
            }
            for (ProgressListener listener : progressListeners) {
                listener.onProgressUpdated(position, getStreamDuration());
            }
        });
        Status status = Status.RESULT_SUCCESS;
        return PendingResults.immediatePendingResult(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public JSONObject getCustomData() {
                return null;
            }

            @Override
            public com.google.android.gms.cast.MediaError getMediaError() {
                return null;
            }
        });
    }
}
