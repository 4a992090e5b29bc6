package com.pelrivo.media.library.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one stream at a time with ExoPlayer for radio, audio and video. Clients bind to it
 * (LocalBinder), hand it a StreamRequest and follow the playback through PlayerListener and
 * VideoListener. Started as a foreground service it shows the current request's notification.
 */
public class ExoPlayerService extends Service {

    /**
     * The id the app's MediaNotification posts under, so the foreground notification replaces it
     * instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    public interface PlayerListener {
        void onStreamBuffering();
        void onStreamComplete();
        void onStreamError(Exception e);
        void onStreamPause();
        void onStreamStart();
        void onStreamStop();
    }

    /** The listener type the screens hand on; they reach the service as a PlayerListener. */
    public interface StreamListener extends PlayerListener {
    }

    public interface VideoListener {
        void onRenderedFirstFrame();
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    /** What to play and where to show it; made with a Builder. */
    public static class StreamRequest {
        private final String url;
        private Notification notification;
        private boolean autoPlay;
        private int startPosition;
        private PlayerView playerView;
        private PlayerControlView controlView;

        private StreamRequest(String url) {
            this.url = url;
        }

        public static class Builder {
            private final StreamRequest request;

            public Builder(String url) {
                request = new StreamRequest(url);
            }

            public Builder setNotification(Notification notification) {
                request.notification = notification;
                return this;
            }

            public Builder setAutoPlay(boolean autoPlay) {
                request.autoPlay = autoPlay;
                return this;
            }

            /** In milliseconds from the start of the stream. */
            public Builder setStartPosition(int startPosition) {
                request.startPosition = startPosition;
                return this;
            }

            public Builder setPlayerView(PlayerView playerView) {
                request.playerView = playerView;
                return this;
            }

            public Builder setControlView(PlayerControlView controlView) {
                request.controlView = controlView;
                return this;
            }

            public StreamRequest build() {
                return request;
            }
        }
    }

    public class LocalBinder extends Binder {
        public ExoPlayerService getService() {
            return ExoPlayerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private final List<PlayerListener> playerListeners = new CopyOnWriteArrayList<>();
    private final List<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private SimpleExoPlayer player;
    private StreamRequest currentStream;

    private final Player.Listener events = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            for (PlayerListener listener : playerListeners) {
                if (state == Player.STATE_BUFFERING) {
                    listener.onStreamBuffering();
                } else if (state == Player.STATE_ENDED) {
                    listener.onStreamComplete();
                }
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Not playing while the player still holds a stream and waits for no data: a pause.
            boolean paused = !isPlaying && !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
            for (PlayerListener listener : playerListeners) {
                if (isPlaying) {
                    listener.onStreamStart();
                } else if (paused) {
                    listener.onStreamPause();
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            stopForeground(true);
            for (PlayerListener listener : playerListeners) {
                listener.onStreamError(error);
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            for (VideoListener listener : videoListeners) {
                listener.onRenderedFirstFrame();
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            for (VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(size.width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (currentStream != null && currentStream.notification != null) {
            startForeground(NOTIFICATION_ID, currentStream.notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentStream = null;
        stopForeground(true);
        super.onDestroy();
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        playerListeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        if (listener != null && !videoListeners.contains(listener)) {
            videoListeners.add(listener);
        }
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /** Replaces the current stream by the request's and shows it in the request's views. */
    public void play(StreamRequest request) {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.addListener(events);
        }
        currentStream = request;
        if (request.playerView != null) {
            request.playerView.setPlayer(player);
        }
        if (request.controlView != null) {
            request.controlView.setPlayer(player);
        }
        player.setMediaItem(MediaItem.fromUri(request.url), request.startPosition);
        player.prepare();
        player.setPlayWhenReady(request.autoPlay);
    }

    public StreamRequest getCurrentStream() {
        return currentStream;
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (player != null && currentStream != null) {
            player.setPlayWhenReady(true);
        }
    }

    /** Ends the stream and its notification; it can't be resumed, only played again. */
    public void stop() {
        if (player != null) {
            player.stop();
            player.clearMediaItems();
        }
        currentStream = null;
        stopForeground(true);
        for (PlayerListener listener : playerListeners) {
            listener.onStreamStop();
        }
    }

    /**
     * Moves by delta milliseconds. A zappable (live) stream seeked past its end returns to the
     * live edge; other streams stop at their start and end.
     */
    public void seekTo(boolean isZappable, int delta) {
        if (player == null) {
            return;
        }
        long target = Math.max(0, player.getCurrentPosition() + delta);
        long duration = getDuration();
        if (duration > 0 && target >= duration && isZappable) {
            player.seekToDefaultPosition();
        } else {
            player.seekTo(duration > 0 ? Math.min(target, duration) : target);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isBuffering() {
        return player != null && player.getPlaybackState() == Player.STATE_BUFFERING;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /** 0 while the length is unknown, as for live streams. */
    public long getDuration() {
        return player != null ? Math.max(0, player.getDuration()) : 0;
    }
}
