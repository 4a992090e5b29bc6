/*
 * Plays an alert or stream URL through a single shared ExoPlayer and reports progress to one
 * registered PlayerListener, handling Android audio focus and optionally scaling the music volume
 * to the notification volume. initialize must run before any playback, stop or focus call, because
 * it is the only place mAudioManager is set. play(url, listener, sync) builds a MediaInfos, stores
 * the listener and calls play(false), which lazily creates the player and lets playAudio decide
 * between preparing, seeking or restarting by player state. Player events return through
 * onPlayerStateChanged, which reports only real changes, while stop, pause, errors and focus
 * losses reset the shared flags playerNeedsPrepare and mPlayingMediaInfos and release the audio
 * focus.
 */
package com.pelrivo.breakingpush.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;

/**
 * The class is both the ExoPlayer event listener and the audio focus listener, so player callbacks
 * and focus changes all land on this one instance and share its fields.
 */
public class NotificationPlayer implements ExoPlayer.EventListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Returns the enclosing player instance, so a component holding this binder reaches the same
     * object that getInstance hands out.
     */
    public class LocalBinder extends Binder {

        public NotificationPlayer getService() {
            return NotificationPlayer.this;
        }

    }

    /**
     * Describes one media request. startPosition is the only mutable field; pause and
     * releasePlayer write the current position into it so that a later seekable play resumes
     * there.
     */
    public static class MediaInfos {

        private String url;
        private boolean needsSeek;
        private int startPosition;
        private boolean playInBackground;
        private boolean isLocal;

        public static class Builder {
            private String url;
            private boolean needsSeek;
            private int startPosition;
            private boolean playInBackground;
            private boolean isLocal = false;

            public Builder(String url) {
                this.url = url;
            }

            public MediaInfos build() {
                // StringUtils.isEmpty is true for both null and "", so build rejects either.
                if (StringUtils.isEmpty(this.url)) {
                    throw new IllegalStateException("url must be set");
                }

                return new MediaInfos(this);
            }

            public Builder isLocal(boolean isLocal) {
                this.isLocal = isLocal;
                return this;
            }

            public Builder needsSeek(boolean needsSeek) {
                this.needsSeek = needsSeek;
                return this;
            }

            public Builder playInBackground(boolean play) {
                this.playInBackground = play;
                return this;
            }

            public Builder startPosition(int startPosition) {
                this.startPosition = startPosition;
                return this;
            }
        }

        /**
         * Copies the builder without the url check done in build; play(String, ...) calls this
         * constructor directly after its own isNotEmpty test.
         */
        public MediaInfos(MediaInfos.Builder builder) {
            this.url = builder.url;
            this.needsSeek = builder.needsSeek;
            this.startPosition = builder.startPosition;
            this.playInBackground = builder.playInBackground;
            this.isLocal = builder.isLocal;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public String getUrl() {
            return url;
        }

        public boolean isLocal() {
            return isLocal;
        }

        public boolean needsSeek() {
            return needsSeek;
        }

        public boolean playInBackground() {
            return playInBackground;
        }

        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public String toString() {
            // Used in log lines, so it shows only the url and the needsSeek flag.
            return url + " | " + needsSeek;
        }
    }

    public interface Id3MetadataListener {

        void onId3Metadata(Map<String, Object> metadata);

    }

    public interface Listener {

        void onError(Exception e);

        void onStateChanged(boolean playWhenReady, int playbackState);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                float pixelWidthHeightRatio);
    }

    /**
     * Callbacks for the single registered listener: onStreamStart on READY with playWhenReady or
     * on a busy play call, onStreamComplete on ENDED, onStreamError on player errors,
     * onStreamPause from pause, and onStreamStop when stopped or replaced.
     */
    public interface PlayerListener {

        public void onAudioTrackCreated(final AudioTrack audioTrack);

        public void onMetaDataUpdate(final String streamName,
                                     final String title);

        public void onStreamComplete();

        public void onStreamError(final Exception exception);

        public void onStreamPause();

        public void onStreamStart();

        public void onStreamStop();
    }

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static NotificationPlayer instance = null;
    private static final String LOGTAG = NotificationPlayer.class.getSimpleName();

    private DefaultBandwidthMeter bandwidthMeter;

    /**
     * The only listener that receives stream callbacks. Replacing it through registerListener
     * first sends the old one onStreamStop.
     */
    private PlayerListener currentNotification;
    /**
     * Together with lastReportedPlaybackState this holds the last pair passed to
     * reportPlayerStateChange, so a repeated identical pair is dropped.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;
    private AudioManager mAudioManager;

    /**
     * mCurrentMediaInfos is the requested media, and mPlayingMediaInfos is the media actually
     * started with focus granted. stop and onPlayerError clear mPlayingMediaInfos, and
     * hasMediaInfosChanged compares the two.
     */
    private MediaInfos mCurrentMediaInfos;
    private MediaInfos mPlayingMediaInfos = null;
    /**
     * Set when ducking lowers the music stream by one step. AUDIOFOCUS_GAIN raises it by one step
     * and clears the flag.
     */
    private boolean mVolumeWasLowered;

    /**
     * mWasPlayingWhenTransientLoss tells AUDIOFOCUS_GAIN to resume playback. mKeepFocusOnPause is
     * true only while the transient-loss handler calls pause or stop, so that those calls keep the
     * focus.
     */
    private boolean mWasPlayingWhenTransientLoss;
    private boolean mKeepFocusOnPause;
    private Handler mainHandler;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;

    /**
     * True for a new player and after stop, end or error. preparePlayer loads a source only when
     * it is set, so a paused player is not reloaded.
     */
    private boolean playerNeedsPrepare;

    /**
     * While true, play overwrites the music volume with a value scaled from the notification
     * volume, and restoreVolume undoes that.
     */
    private boolean syncNotificationVolume;

    /**
     * The music volume saved before the first overwrite. volumeBeforeNotificationSyncSaved stops
     * later plays from saving an already-overwritten value.
     */
    private int volumeBeforeNotificationSync;

    private boolean volumeBeforeNotificationSyncSaved;

    /**
     * With false, the bandwidth meter is left out, so SS and DASH manifest loads don't feed the
     * bandwidth estimate. Chunk loads go through mediaDataSourceFactory, which does use the meter.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return new DefaultDataSourceFactory(BreakingPush.getInstance().getContext(), useBandwidthMeter ? bandwidthMeter : null,
                buildHttpDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null));
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The type is inferred from the extension of the last path segment. For example,
        // "alert.mp3" gives TYPE_OTHER and a progressive ExtractorMediaSource, and ".m3u8" gives
        // HLS. mediaDataSourceFactory must already exist, so createExoPlayer has to run first.
        int type = Util.inferContentType(uri.getLastPathSegment());
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, null);
            case C.TYPE_DASH:
                return new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, null);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, null);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mainHandler, null);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    private void playVideo() {

    }

    /**
     * Does nothing while a player exists. Otherwise it builds the meter, the factories and
     * adaptive track selection, registers this as listener, and marks the new player as needing
     * prepare. new Handler() binds to the calling thread's Looper.
     */
    private void createExoPlayer() {
        if (player == null) {
            mainHandler = new Handler();
            bandwidthMeter = new DefaultBandwidthMeter();
            mediaDataSourceFactory = new DefaultDataSourceFactory(BreakingPush.getInstance().getContext(),
                    bandwidthMeter,
                    buildHttpDataSourceFactory(bandwidthMeter));
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            LoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(BreakingPush.getInstance().getContext(), trackSelector, loadControl);
            player.addListener(this);
            playerNeedsPrepare = true;
        }
    }

    public static NotificationPlayer getInstance() {
        if (NotificationPlayer.instance == null) {
            NotificationPlayer.instance = new NotificationPlayer();
        }
        return NotificationPlayer.instance;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * For example, two READY/true events in a row report only once, so onStreamStart is posted
     * only once.
     */
    private void maybeReportPlayerState(boolean playWhenReady, int playbackState) {
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            reportPlayerStateChange(playWhenReady, playbackState);
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        maybeReportPlayerState(playWhenReady, playbackState);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, @Player.TimelineChangeReason int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray ignored, TrackSelectionArray trackSelections) {
    }

    /**
     * Chooses what to do from the player state. IDLE prepares and plays. BUFFERING and ENDED
     * rewind and prepare again. READY either restarts or resumes at the saved position.
     */
    private void playAudio() {
        PushLog.d(LOGTAG, "called playAudio: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");
        switch (player.getPlaybackState()) {
            case ExoPlayer.STATE_IDLE: {
                preparePlayer(true);
                break;
            }
            case ExoPlayer.STATE_READY: {
                // Restarts from 0 with a fresh prepare unless the request is seekable and has the
                // same URL (case-insensitive) as the media already playing. Requests built by
                // play(String, ...) have needsSeek false, so they always restart.
                if (mCurrentMediaInfos == null || mPlayingMediaInfos == null || !mCurrentMediaInfos.needsSeek || !mCurrentMediaInfos.getUrl().equalsIgnoreCase(mPlayingMediaInfos.getUrl())) {
                    player.seekTo(0);
                    playerNeedsPrepare = true;
                    preparePlayer(true);
                    return;
                }
                if (mCurrentMediaInfos.startPosition != player.getCurrentPosition()) {
                    try {
                        // Clamps to a known duration. For example, a duration of 30000 and a
                        // startPosition of 42000 seek to 30000. A duration of 0 or less means it
                        // is unknown, so the raw position is used.
                        player.seekTo(getDuration() > 0 ? Math.min(getDuration(), mCurrentMediaInfos.startPosition) : mCurrentMediaInfos.startPosition);
                    } catch (Exception e) {
                        player.stop();
                        PushLog.d(LOGTAG, "seekTo out of bounds");
                    }


                }

                // Playback starts and the request becomes the playing media only when the focus is
                // granted. Otherwise the player stays READY and paused.
                if (requestAudioFocus()) {
                    player.setPlayWhenReady(true);
                    mPlayingMediaInfos = mCurrentMediaInfos;
                }
                break;
            }
            case ExoPlayer.STATE_BUFFERING:
            case ExoPlayer.STATE_ENDED: {
                PushLog.i(LOGTAG, "called playInternal in playing state => call stop, set state to play after stopping and return");
                player.seekTo(0);
                playerNeedsPrepare = true;
                preparePlayer(true);
                break;
            }
            default: {
                PushLog.i(LOGTAG, "playInternal called in state '" + player.getPlaybackState() + "' => do nothing");
            }
        }
    }

    /**
     * Needs a non-null mCurrentMediaInfos and a created player, which preparePlayer ensures before
     * it calls this.
     */
    private void prepare() {
        final MediaSource mediaSource = buildMediaSource(Uri.parse(getCurrentMediaInfos().getUrl()));
        player.prepare(mediaSource);
    }

    private void preparePlayer(boolean playAfterPreparing) {
        createExoPlayer();
        PushLog.d(LOGTAG, "called preparePlayer: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");

        // Without focus, nothing is loaded and no play flag is set, so the player stays as it was.
        if (!requestAudioFocus()) return;

        if (mCurrentMediaInfos != null) {
            if (playerNeedsPrepare) {
                prepare();
                playerNeedsPrepare = false;
            }
            if (mCurrentMediaInfos.needsSeek) {
                try {
                    // Right after prepare the duration is usually unknown, so this normally seeks
                    // to the raw startPosition.
                    player.seekTo(getDuration() > 0 ? Math.min(getDuration(), mCurrentMediaInfos.startPosition) : mCurrentMediaInfos.startPosition);
                } catch (Exception e) {
                    player.stop();
                    PushLog.d(LOGTAG, "seekTo out of bounds");
                }

            }

            // Records the request as playing even when playAfterPreparing is false.
            player.setPlayWhenReady(playAfterPreparing);
            mPlayingMediaInfos = mCurrentMediaInfos;
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // Saves the position before release so a later seekable play can resume. Setting
            // player to null makes the next createExoPlayer build and flag a new player.
            mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    private void reportPlayerStateChange(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE: {
                PushLog.d(LOGTAG, "entered player state STATE_IDLE");
                break;
            }
            case Player.STATE_BUFFERING: {
                PushLog.d(LOGTAG, "entered player state STATE_BUFFERING");
                break;
            }
            case Player.STATE_READY: {
                PushLog.d(LOGTAG, "entered player state STATE_READY with playWhenReady " + playWhenReady);
                if (playWhenReady) {
                    // Posted to the main Looper. The listener is read when the Runnable runs, so a
                    // listener replaced in the meantime gets the callback, and a listener cleared
                    // in the meantime gets none.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            if (currentNotification != null) {
                                currentNotification.onStreamStart();
                            }
                        }

                    });
                }
                break;
            }
            case Player.STATE_ENDED: {
                PushLog.d(LOGTAG, "entered player state STATE_ENDED");
                // stop leaves the player IDLE and the flag forces a new prepare, so the next
                // playAudio takes the IDLE branch. mPlayingMediaInfos is kept here, unlike in
                // stop().
                player.stop();
                player.seekTo(0);
                playerNeedsPrepare = true;
                if (currentNotification != null) {
                    currentNotification.onStreamComplete();
                }
                mAudioManager.abandonAudioFocus(this);
                break;
            }
        }
    }

    private boolean requestAudioFocus() {
        // Asks for permanent focus on the music stream, with this instance receiving the changes.
        // It is called again on every prepare and resume.
        int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            PushLog.w(LOGTAG, "can't start stream/audio as we can't get the audio focus");
            return false;
        } else {
            return true;
        }
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // The user agent combines the app context with the system http.agent property.
        // bandwidthMeter may be null, as passed by buildDataSourceFactory(false).
        String userAgent = Util.getUserAgent(BreakingPush.getInstance().getContext(), System.getProperty("http.agent"));
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }

    /**
     * Stops only a READY player, which notifies the listener, then releases the player, keeping
     * its position.
     */
    public void destroy() {
        PushLog.d(LOGTAG, "enter destroy()");
        if (player != null) {
            if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                stop();
            }
            releasePlayer();
            // The focus is given up only when a player existed.
            mAudioManager.abandonAudioFocus(this);
        }
    }

    public MediaInfos getCurrentMediaInfos() {
        return mCurrentMediaInfos;
    }

    public long getCurrentPosition() {
        // Returns 0 with no media, no player or an IDLE player, so a stopped player reports 0.
        if (mCurrentMediaInfos == null || player == null) {
            return 0;
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            return 0;
        } else {
            return player.getCurrentPosition();
        }
    }

    public long getDuration() {
        if (mCurrentMediaInfos == null || player == null) {
            return 0;
        } else if (player.getPlaybackState() == Player.STATE_IDLE) {
            return 0;
        } else {
            return player.getDuration();
        }
    }

    public MediaInfos getPlayingMediaInfos() {
        return mPlayingMediaInfos;
    }

    public boolean hasMediaInfosChanged() {
        PushLog.d(LOGTAG, "hasMediaInfosChanged: " + mCurrentMediaInfos + ", " + mPlayingMediaInfos);
        // Returns true when exactly one side is null or the URLs differ. The comparison is
        // case-sensitive, unlike the check in playAudio. Example: "a.mp3" and "A.mp3" count as
        // changed here but as the same media in playAudio.
        if (mCurrentMediaInfos == null && mPlayingMediaInfos == null) {
            return false;
        } else if (mCurrentMediaInfos == null) {
            return true;
        } else if (mPlayingMediaInfos == null) {
            return true;
        } else {
            PushLog.d(LOGTAG, "hasMediaInfosChanged: " + mCurrentMediaInfos.getUrl() + ", " + mPlayingMediaInfos.getUrl() + " = " + mCurrentMediaInfos.getUrl().equals(mPlayingMediaInfos.getUrl()));
            return !mCurrentMediaInfos.getUrl().equals(mPlayingMediaInfos.getUrl());
        }
    }

    public void initialize(Context applicationContext) {
        PushLog.d(LOGTAG, "Player created");
        // Every focus and volume call depends on this field, so this method must run before play,
        // stop, pause or destroy.
        mAudioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        mainHandler = new Handler();
    }

    public boolean isBuffering(PlayerListener listener) {
        // Returns true only while buffering for this specific registered listener, checked with
        // equals.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_BUFFERING && currentNotification != null && listener != null && currentNotification.equals(listener);
    }

    public boolean isPlaying() {
        // A READY player with playWhenReady false, for example after pause, does not count as
        // playing.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY && player.getPlayWhenReady() && currentNotification != null;
    }

    public boolean isPlaying(PlayerListener listener) {
        return isPlaying()
                && listener != null && currentNotification.equals(listener);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        PushLog.d(LOGTAG, "onAudioFocusChange: " + focusChange);
        switch (focusChange) {
            // lost audio focus => stop
            case AudioManager.AUDIOFOCUS_LOSS: {
                PushLog.d(LOGTAG, "lost audio focus => stop");
                // Seekable media is paused and keeps its position, while other media is stopped
                // and rewound. In both cases the focus is abandoned, because mKeepFocusOnPause is
                // false.
                if (getPlayingMediaInfos().needsSeek) {
                    pause();
                } else {
                    stop();
                }
                break;
            }

            // transient loss of audio focus => pause & resume after gaining audio focus again
            // or continue playback
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                PushLog.d(LOGTAG, "transient loss of audio focus => pause");
                // Counts any READY state as playing, whether or not playWhenReady is set. The
                // keep-focus flag is set only around the pause or stop call and is reset right
                // after it, so the later GAIN callback can still arrive.
                mWasPlayingWhenTransientLoss = (player.getPlaybackState() == ExoPlayer.STATE_READY);
                mKeepFocusOnPause = mWasPlayingWhenTransientLoss;
                if (getPlayingMediaInfos().needsSeek) {
                    pause();
                } else {
                    stop();
                }
                mKeepFocusOnPause = false;
                break;
            }

            // transient loss of audio focus with duck => lower volume
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // Lowers the volume by one step, and only while READY, so a single raise on GAIN
                // undoes it.
                if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
                    PushLog.d(LOGTAG, "transient loss of audio focus with duck => lower volume");
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, 0);
                    mVolumeWasLowered = true;
                }
                break;
            }

            // gain audio focus after transient loss => play again
            // gain audio focus after transient loss with duck => increase volume
            case AudioManager.AUDIOFOCUS_GAIN: {
                if (mWasPlayingWhenTransientLoss) {
                    PushLog.d(LOGTAG, "gain audio focus after transient loss => play again");
                    mWasPlayingWhenTransientLoss = false;
                    // Resumes with the same request through playAudio. After pause the player is
                    // READY with the same seekable media, so it seeks to the saved position. After
                    // stop it is IDLE, so it prepares again from the start.
                    play(false);
                } else if (mVolumeWasLowered) {
                    PushLog.d(LOGTAG, "gain audio focus after transient loss with duck => increase volume");
                    mVolumeWasLowered = false;
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, 0);
                } else {
                    PushLog.d(LOGTAG, "gain audio focus with no transient loss or lowered volume => do nothing");
                }
                break;
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Notifies the listener, rewinds and flags a new prepare, then clears the playing media
        // and abandons the focus, so the next play starts from scratch.
        if (currentNotification != null) {
            currentNotification.onStreamError(error);
        }
        if (player != null) {
            player.stop();
            player.seekTo(0);
        }
        playerNeedsPrepare = true;
        mPlayingMediaInfos = null;
        mAudioManager.abandonAudioFocus(this);
    }

    /**
     * Keeps the player prepared and stores the position in mCurrentMediaInfos for a later resume.
     * The focus is kept only during transient-loss handling.
     */
    public void pause() {
        if (player == null) {
            return;
        }
        PushLog.d(LOGTAG, "called stop: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");

        if (player.getPlaybackState() == Player.STATE_IDLE) {
            PushLog.i(LOGTAG, "stop called in state '" + player.getPlaybackState() + "' => do nothing");
        }
        if (player != null) {
            PushLog.d(LOGTAG, "called stop while playing with MediaPlayer => set state to READY & playWhenReady to false");
            player.setPlayWhenReady(false);
            mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            if (currentNotification != null) {
                currentNotification.onStreamPause();
            }
            if (!mKeepFocusOnPause) {
                mAudioManager.abandonAudioFocus(this);
            }
        }
    }

    public void play(String url, PlayerListener notification) {
        // Plays without notification-volume sync.
        play(url, notification, false);
    }

    public void registerListener(PlayerListener currentNotification) {
        // The previous listener is told onStreamStop, even when the same listener is registered
        // again.
        if (this.currentNotification != null) {
            this.currentNotification.onStreamStop();
        }
        this.currentNotification = currentNotification;
    }

    public void restoreVolume() {
        // Acts only while sync is active. Both flags are cleared, so the next sync saves the
        // volume as it is then.
        if (syncNotificationVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeNotificationSync, 0);
            syncNotificationVolume = false;
            volumeBeforeNotificationSyncSaved = false;
        }
    }

    public void seek(boolean relative, int milliseconds) {
        // Throws only when there is media that is not seekable. With no media the check passes,
        // and the seek still needs isPlaying().
        if (mCurrentMediaInfos != null && !mCurrentMediaInfos.needsSeek) {
            throw new IllegalStateException("seek is only supported, if 'needsSeek' in media infos is set to true");
        }
        if (isPlaying()) {
            PushLog.d(LOGTAG, "seek " + (relative ? "by " : "to ") + milliseconds + " milliseconds");
            if (getDuration() > 0) {
                // With a known duration the target is capped at the end. For example, relative
                // +10000 at 55000 with a 60000 duration seeks to 60000.
                player.seekTo(Math.min((relative ? player.getCurrentPosition() + milliseconds : milliseconds), getDuration()));
            } else {
                try {
                    player.seekTo(relative ? player.getCurrentPosition() + milliseconds : milliseconds);
                } catch (Exception e) {
                    player.stop();
                    PushLog.d(LOGTAG, "seekTo out of bounds");
                }
            }
        } else {
            PushLog.w(LOGTAG, "android MediaPlayer supports seek only while playing/prepared/completed");
        }
    }

    public void setCurrentMediaInfos(MediaInfos mediaInfos) {
        // Only replaces the request. It takes effect on the next play(false), for example after
        // AUDIOFOCUS_GAIN.
        mCurrentMediaInfos = mediaInfos;
    }

    public void stop() {
        stop(null);
    }

    public void stop(PlayerListener listener) {
        if (player == null) {
            return;
        } else if (listener != null && !isPlaying(listener)) {
            return;
        }

        PushLog.d(LOGTAG, "called stop: " + mCurrentMediaInfos + " (" + player.getPlaybackState() + ")");

        if (player.getPlaybackState() == Player.STATE_IDLE) {
            PushLog.i(LOGTAG, "stop called in state '" + player.getPlaybackState() + "' => do nothing");
        }
        if (player != null) {
            PushLog.d(LOGTAG, "called stop while playing with MediaPlayer => set state to IDLE");
            player.stop();
            // Rewinds, forces a new prepare and clears the playing media, so the next playAudio
            // goes through the IDLE branch.
            player.seekTo(0);
            playerNeedsPrepare = true;
            mPlayingMediaInfos = null;
            if (currentNotification != null) {
                currentNotification.onStreamStop();
            }
            if (!mKeepFocusOnPause) {
                mAudioManager.abandonAudioFocus(this);
            }
        }
    }

    public void stopNoEvent(PlayerListener listener) {
        if (isPlaying(listener)) {
            // Clears the listener before stopping, so stop delivers no onStreamStop to it.
            currentNotification = null;
            stop();
        }
    }

    public void unregisterListener(PlayerListener listener) {
        // Clears the listener only when it equals the registered one. Another caller's listener is
        // left in place.
        if (currentNotification != null && listener != null
                && currentNotification.equals(listener)) {
            currentNotification = null;
        }
    }

    public boolean isBuffering() {
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_BUFFERING && currentNotification != null;
    }

    /**
     * With a busy player, a sync (notification) request does not interrupt and only gets
     * onStreamStart after 1000 ms on the main Looper. A non-sync request takes over and sends the
     * current listener onStreamStart if the current playback is in sync mode, or onStreamStop
     * otherwise.
     */
    public void play(String url, PlayerListener notification,
                     boolean syncNotificationVolume) {
        PushLog.d(LOGTAG, "Play - url:" + url + " isNotificationAlert:" + syncNotificationVolume);
        if (StringUtils.isNotEmpty(url)) {
            if (isBuffering() || isPlaying()) {
                PushLog.d(LOGTAG, "Play - isPreparing() || isPlaying()");
                if (syncNotificationVolume) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            notification.onStreamStart();
                        }
                    }, 1000);
                    return;
                } else {
                    if (this.syncNotificationVolume) {
                        currentNotification.onStreamStart();
                    } else {
                        currentNotification.onStreamStop();
                    }
                }
            }
            final MediaInfos.Builder infoBuilder = new MediaInfos.Builder(url);
            // The request plays in the background and is not seekable, so play(false) always goes
            // to playAudio and restarts from 0 when READY.
            infoBuilder.playInBackground(true);
            mCurrentMediaInfos = new MediaInfos(infoBuilder);
            currentNotification = notification;
            if (!syncNotificationVolume) {
                // Puts back a volume saved by an earlier sync before a normal play runs at the
                // user's music volume.
                restoreVolume();
            }
            this.syncNotificationVolume = syncNotificationVolume;
            PushLog.d(LOGTAG, "Play - play Internal");
            play(false);
        } else {
            PushLog.w(LOGTAG, "Play called with an empty URL");
        }
    }

    private void play(boolean forcedPlay) {
        if (mCurrentMediaInfos == null) {
            PushLog.w(LOGTAG, "called play without mCurrentMediaInfos => return");
            return;
        }

        createExoPlayer();
        // playInBackground picks audio playback. playVideo is called otherwise.
        if (mCurrentMediaInfos.playInBackground) {
            playAudio();
        } else {
            playVideo();
        }

        if (syncNotificationVolume) {
            // The music volume is saved once, before it is first overwritten, so that restoreVolume
            // can put it back.
            if (!volumeBeforeNotificationSyncSaved) {
                volumeBeforeNotificationSync = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeBeforeNotificationSyncSaved = true;
            }
            // Maps the notification level onto the music scale, multiplying before dividing. For
            // example, notification 5 of 7 with a music maximum of 15 gives 5 * 15 / 7 = 75 / 7 =
            // 10 in integer division.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        }
    }
}
