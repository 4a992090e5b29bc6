/*
 * Plays one media URL at a time through a single, lazily created ExoPlayer held by a process-wide
 * singleton, and reports what happens to one registered PlayerListener. init or initialize must
 * run first to obtain the AudioManager. Then play(url, listener, isNotificationAlert) stores a
 * MediaInfos and goes through playStart, playAudio and preparePlayer, which request audio focus,
 * build a MediaSource chosen from the URL's last path segment, and prepare, seek and start the
 * player. ExoPlayer state changes return through onPlayerStateChanged, have duplicates dropped,
 * and become listener callbacks; HTTP open and read failures are retried through retryHandler
 * after a delay. Audio focus changes pause, stop, duck or restart playback, and the player, both
 * MediaInfos references, playerNeedsPrepare and the volume-sync fields are shared by all of these
 * paths.
 */
package com.pelrivo.breakingpush.mediaplayer;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

/**
 * Registers itself as the ExoPlayer event listener in createExoPlayer and as the audio focus
 * listener in requestAudioFocus; the DRM callbacks only log.
 */
public class NotificationPlayerNew
        implements Player.EventListener, DefaultDrmSessionEventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Holds the display data for a notification: a small icon resource id, an optional large
     * bitmap, a title, a text and the Activity class to target.
     */
    public static class NotifactionInfos<T extends Activity> {
        private Bitmap largeIcon;
        private String title;
        private String text;
        private int smallIcon;
        private Class<T> targetIntentClass;

        /**
         * Delegates with a null large icon; the raw Class argument is stored into the Class<T>
         * field unchecked.
         */
        public NotifactionInfos(int smallIcon, String title, String text, Class targetIntentClass) {
            this(smallIcon,
                    null,
                    title,
                    text,
                    targetIntentClass);
        }

        public NotifactionInfos(int smallIcon, Bitmap largeIcon, String title, String text, Class targetIntentClass) {
            this.smallIcon = smallIcon;
            this.largeIcon = largeIcon;
            this.title = title;
            this.text = text;
            this.targetIntentClass = targetIntentClass;
        }

        /**
         * Title and text always come from the Builder constructor; the other fields stay 0 or null
         * unless their setters were called.
         */
        public NotifactionInfos(Builder builder) {
            this.title = builder.title;
            this.text = builder.text;
            this.smallIcon = builder.smallIcon;
            this.largeIcon = builder.largeIcon;
            this.targetIntentClass = builder.targetIntentClass;
        }

        /**
         * Title and text are required up front; each setter returns this so calls can be chained,
         * and the returned Builder is raw.
         */
        public static class Builder<T extends Activity> {
            private Bitmap largeIcon;
            private String title;
            private String text;
            private int smallIcon;
            private Class targetIntentClass;

            public Builder(String title, String text) {
                this.title = title;
                this.text = text;
            }

            public Builder largeIcon(Bitmap largeIcon) {
                this.largeIcon = largeIcon;
                return this;
            }

            public Builder smallIcon(int smallIcon) {
                this.smallIcon = smallIcon;
                return this;
            }

            public Builder targetIntentClass(Class<T> targetIntentClass) {
                this.targetIntentClass = targetIntentClass;
                return this;
            }

            /**
             * Creates a new object on each call, so one builder can be reused and later builds
             * reflect later setter calls.
             */
            public NotifactionInfos build() {
                NotifactionInfos notifactionInfos = new NotifactionInfos(this);
                return notifactionInfos;
            }
        }
    }


    /**
     * This class is responsible for holding information of current/previous playing stream
     */
    public static class MediaInfos {
        private NotifactionInfos notifactionInfos;
        private String url, adsURL;
        /**
         * Marks media that can be resumed at a position: it decides whether startPosition is
         * applied on prepare, whether seek() is allowed and whether losing audio focus pauses
         * instead of stopping.
         */
        private boolean needsSeek;
        /**
         * Position in milliseconds, refreshed by pause, releasePlayer and tryReconnect so a later
         * prepare can resume there.
         */
        private int startPosition;
        private boolean playInBackground;
        private boolean isLocal;
        /**
         * When set, prepare() attaches the player to this view before preparing the source.
         */
        private PlayerView playerView;
        private ViewGroup companionView;
        private Notification customNotification;

        public ViewGroup getCompanionView() {
            return companionView;
        }

        /**
         * Only the URL is mandatory; build() checks it.
         */
        public static class Builder {

            private NotifactionInfos notifactionInfos;
            private String url, adsURL;
            private boolean needsSeek;
            private int startPosition;
            private boolean playInBackground;
            private boolean isLocal = false;
            private PlayerView playerView;
            private ViewGroup companionView;
            private Notification customNotification;


            public Builder(String url) {
                this.url = url;
            }

            public Builder notifactionInfos(NotifactionInfos notifactionInfos) {
                this.notifactionInfos = notifactionInfos;
                return this;
            }

            public Builder needsSeek(boolean needsSeek) {
                this.needsSeek = needsSeek;
                return this;
            }

            public Builder startPosition(int startPosition) {
                this.startPosition = startPosition;
                return this;
            }

            /**
             * Still stored and exposed through playInBackground(); play(url, ...) sets it to true.
             */
            @Deprecated
            public Builder playInBackground(boolean playInBackground) {
                this.playInBackground = playInBackground;
                return this;
            }

            public Builder isLocal(boolean isLocal) {
                this.isLocal = isLocal;
                return this;
            }

            public Builder videoPlayerView(PlayerView playerView) {
                this.playerView = playerView;
                return this;
            }

            public Builder adsURL(String adsURL) {
                this.adsURL = adsURL;
                return this;
            }


            public Builder companionAdView(ViewGroup companionView) {
                this.companionView = companionView;
                return this;
            }

            /**
             * Can be used to supply custom notification e.g. for some kind of customized notification player
             */
            public Builder customNotification(Notification notification) {
                this.customNotification = notification;
                return this;
            }

            public MediaInfos build() {
                // StringUtils.isEmpty is true for null and for "", so both throw; a URL made only
                // of spaces passes.
                if (StringUtils.isEmpty(url)){
                    throw new IllegalStateException("url must be set");
                }
                MediaInfos infos = new MediaInfos(this);
                return infos;
            }
        }

        /**
         * Copies every builder field, including adsURL, so changes to the builder after build() do
         * not reach this object.
         */
        public MediaInfos(Builder builder) {
            this.url = builder.url;
            this.needsSeek = builder.needsSeek;
            this.startPosition = builder.startPosition;
            this.notifactionInfos = builder.notifactionInfos;
            this.playInBackground = builder.playInBackground;
            this.isLocal = builder.isLocal;
            this.playerView = builder.playerView;
            this.companionView = builder.companionView;
            this.customNotification = builder.customNotification;
            this.adsURL = builder.adsURL;
        }


        public String getUrl() {
            return url;
        }

        public String getAdsURL() {
            return adsURL;
        }

        public PlayerView getView() {
            return playerView;
        }

        public boolean needsSeek() {
            return needsSeek;
        }

        public boolean isLocal() {
            return isLocal;
        }

        public int getStartPosition() {
            return startPosition;
        }

        public NotifactionInfos getNotifactionInfos() {
            return notifactionInfos;
        }

        public Notification getCustomNotification() {
            return customNotification;
        }

        public void setCustomNotification(Notification customNotification) {
            this.customNotification = customNotification;
        }

        public boolean playInBackground() {
            return playInBackground;
        }

        /**
         * Used by tryReconnect to record where a failed seekable stream should resume.
         */
        public void setStartPosition(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public String toString() {
            // Only the URL and needsSeek appear, which is what the log lines in this class print.
            return this.url + " | " + this.needsSeek + " | ";
        }
    }

    /**
     * General Interface Defintion to get Infos about current stream
     */
    public interface PlayerListener {
        void onStreamBuffering();
        void onStreamStart();
        void onStreamPause();
        void onStreamStop();
        void onStreamError(Exception e);
        void onStreamComplete();
        void onMetaDataUpdate(String key, String value);
        void onAudioTrackCreated(AudioTrack track);
    }

    private static final String TAG = NotificationPlayerNew.class.getSimpleName();

    /**
     * tryReconnect schedules a retry while the counter is at most 10, so ten retries happen; the
     * eleventh qualifying error reports onStreamError and resets the counter.
     */
    private static final int MAX_RECONNECT_TRY_COUNT = 10;
    /**
     * Delay in milliseconds before a queued retry calls preparePlayer.
     */
    private static final int RECONNECT_TRY_DELAY = 5000;
    /**
     * These four values equal ExoPlayer's Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and
     * STATE_ENDED, so reportPlayerStateChange can switch on the raw state from
     * onPlayerStateChanged.
     */
    private static final int PLAYER_STATE_IDLE = 1;
    private static final int PLAYER_STATE_BUFFERING = 2;
    private static final int PLAYER_STATE_READY = 3;
    private static final int PLAYER_STATE_ENDED = 4;

    /**
     * Media requested by the latest play call; preparePlayer builds the source from it.
     */
    private MediaInfos mCurrentMediaInfos;
    /**
     * Media last handed to the player with playWhenReady applied; playAudio compares its URL with
     * the requested one to decide between seeking and re-preparing, and stop(listener) clears it.
     */
    private MediaInfos mPlayingMediaInfos = null;

    /**
     * The single listener that receives callbacks; replaced by play and registerListener and
     * cleared by stopNoEvent and unregisterListener.
     */
    private PlayerListener currentNotification;

    /**
     * Created when the class loads; getInstance ignores its Context argument and always returns
     * this object.
     */
    private static NotificationPlayerNew instance = new NotificationPlayerNew();

    // Data Source
    private DataSource.Factory mediaDataSourceFactory;
    /**
     * Null until createExoPlayer runs and again after releasePlayer.
     */
    private SimpleExoPlayer player;
    /**
     * True whenever the player must get a new MediaSource before it can play: after creation,
     * stop, end of stream, a player error or a change of URL.
     */
    private boolean playerNeedsPrepare;

    /**
     * Counts consecutive retries; reset when playback reaches READY with playWhenReady set, or
     * after giving up.
     */
    private int reconnectTryCount;

    /**
     * Starts as false and 0, and 0 is no ExoPlayer state, so the first state change is always
     * reported.
     */
    private boolean lastReportedPlayWhenReady;
    private int lastReportedPlaybackState;

    /**
     * Set by init or initialize; requestAudioFocus and the volume sync dereference it, so one of
     * them must have run.
     */
    private AudioManager mAudioManager;
    /**
     * Set when focus was ducked, so the next focus gain raises the volume back by one step.
     */
    private boolean mVolumeWasLowered;
    /**
     * Set on a transient focus loss while READY, so the next focus gain restarts playback.
     */
    private boolean mWasPlayingWhenTransientLoss;

    /**
     * True while a notification alert plays with the music volume matched to the notification
     * volume.
     */
    private boolean syncNotificationVolume;
    private int volumeBeforeNotificationSync;
    /**
     * Ensures the music volume is saved only once per alert sequence, so restoreVolume returns to
     * the level before the first alert.
     */
    private boolean volumeBeforeNotificationSyncSaved;


    public static NotificationPlayerNew getInstance(Context context) {
        return instance;
    }

    private DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(BreakingPush.getInstance().getContext(), null, buildHttpDataSourceFactory(null));
    }

    /**
     * The user agent combines the app context with the system http.agent property; the last
     * argument allows redirects between http and https.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        String userAgent = Util.getUserAgent(BreakingPush.getInstance().getContext(), System.getProperty("http.agent"));
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // Chooses the source type from the file extension of the last path segment: for example
        // ".../index.m3u8" gives HLS, ".../manifest.mpd" gives DASH, and ".../stream.mp3" or a URL
        // with no path gives TYPE_OTHER, which uses the extractor-based source.
        int type = StringUtils.isNotEmpty(uri.getLastPathSegment())
                ? Util.inferContentType(uri.getLastPathSegment())
                : C.TYPE_OTHER;

        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Does nothing if a player exists; otherwise builds the data source factory with a bandwidth
     * meter, an adaptive track selector and the player, and flags that a source must be prepared.
     */
    private void createExoPlayer() {
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            mediaDataSourceFactory = new DefaultDataSourceFactory(BreakingPush.getInstance().getContext(),
                    bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(BreakingPush.getInstance().getContext(), trackSelector);
            player.addListener(this);
            playerNeedsPrepare = true;
        }
    }

    private MediaInfos getCurrentMediaInfos() {
        return mCurrentMediaInfos;
    }

    private MediaInfos getPlayingMediaInfos() {
        return mPlayingMediaInfos;
    }

    /**
     * The handler binds to the looper of the thread that constructs the singleton; each retry is
     * message 1, and preparePlayer re-prepares because onPlayerError already set
     * playerNeedsPrepare.
     */
    private Handler retryHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            preparePlayer(true);
            return false;
        }
    });

    /**
     * A pending retry counts as buffering, so play() also stops the old stream during the retry
     * delay.
     */
    private boolean isBuffering() {
        return player != null && (player.getPlaybackState() == PLAYER_STATE_BUFFERING
                || retryHandler.hasMessages(1));
    }

    private void maybeReportPlayerState(boolean playWhenReady, int playbackState) {
        // Only forwards a change in either value, so repeated callbacks with the same pair reach
        // the listener once.
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedPlaybackState != playbackState) {
            reportPlayerStateChange(playWhenReady, playbackState);
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedPlaybackState = playbackState;
        }
    }

    /**
     * Keeps the source prepared and only clears playWhenReady, so playback can continue from the
     * saved position without re-preparing.
     */
    private void pause() {
        if (this.player == null) {
            return;
        }
        if (mCurrentMediaInfos != null) {
            Log.d(TAG, "called stop: " + mCurrentMediaInfos + " ("+ player.getPlaybackState() + ")");
        } else {
            Log.d(TAG, "called preparePlayer: null ("+ player.getPlaybackState() + ")");
        }
        if (this.player.getPlaybackState() == Player.STATE_IDLE) {
            Log.i(TAG, "stop called in state '"+ player.getPlaybackState() + "' => do nothing");
        }
        if (player != null) {
            Log.d(TAG, "called stop while playing with MediaPlayer => set state to READY & playWhenReady to false");
            player.setPlayWhenReady(false);
            if (mCurrentMediaInfos != null) {
                // The position in milliseconds is cast to int; values above Integer.MAX_VALUE,
                // about 24.8 days, would wrap.
                mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            }
            if (currentNotification != null) {
                currentNotification.onStreamPause();
            }
        }
    }

    /**
     * Expects player to be non-null, which playStart ensures through createExoPlayer.
     */
    private void playAudio(boolean playWhenReady) {
        Log.d(TAG, "called playAudio: " + mCurrentMediaInfos + " ("+ player.getPlaybackState() + ")");
        switch (player.getPlaybackState()) {
            case Player.STATE_READY: {
                // Resumes without re-preparing only when the requested media is seekable and has
                // the same URL, case-insensitively, as the media already loaded.
                if (mCurrentMediaInfos != null && mPlayingMediaInfos != null
                        && mCurrentMediaInfos.needsSeek && mCurrentMediaInfos.url.equalsIgnoreCase(mPlayingMediaInfos.url)) {
                    if (mCurrentMediaInfos.startPosition != player.getCurrentPosition()) {
                        try {
                            // Clamps to a known duration: with duration 180000 and startPosition
                            // 200000 it seeks to 180000; a duration of 0 means unknown, so the
                            // position is used as is.
                            player.seekTo(getDuration() > 0 ? Math.min(getDuration(), mCurrentMediaInfos.startPosition) : mCurrentMediaInfos.startPosition);
                        } catch (Exception e) {
                            player.stop();
                            Log.d(TAG, "seekTo out of bounds");
                        }
                    }
                    // If focus is refused, playWhenReady is left unchanged and the playing media
                    // is not updated.
                    if (requestAudioFocus()) {
                        player.setPlayWhenReady(playWhenReady);
                        mPlayingMediaInfos = mCurrentMediaInfos;
                    }
                } else {
                    // A different URL or a non-seekable stream is fully re-prepared; preparePlayer
                    // then seeks again to startPosition when needsSeek is set.
                    if (mCurrentMediaInfos != null && mCurrentMediaInfos.needsSeek) {
                        player.seekTo(0);
                    }
                    playerNeedsPrepare = true;
                    preparePlayer(playWhenReady);
                }
                break;
            }
            case Player.STATE_IDLE: {
                // playerNeedsPrepare decides whether preparePlayer builds a new source here.
                preparePlayer(playWhenReady);
                break;
            }
            case Player.STATE_BUFFERING:
            case Player.STATE_ENDED: {
                Log.i(TAG, "called playInternal in playing state => call stop, set state to playStart after stopping and return");
                // A buffering or ended player is always given a fresh source for the current
                // media.
                playerNeedsPrepare = true;
                preparePlayer(playWhenReady);
                break;
            }
            default: {
                Log.i(TAG, "playInternal called in state '" + player.getPlaybackState() + "' => do nothing");
                break;
            }
        }
    }

    /**
     * Without requested media nothing happens, not even the volume sync.
     */
    private void playStart(boolean playWhenReady) {
        if (mCurrentMediaInfos == null) {
            Log.e(TAG, "called playStart without mCurrentMediaInfos => return");
            return;
        }
        createExoPlayer();
        playAudio(playWhenReady);
        if (syncNotificationVolume) {
            // The original music volume is saved only on the first alert, so restoreVolume returns
            // to the level before any alert.
            if (!volumeBeforeNotificationSyncSaved) {
                volumeBeforeNotificationSync = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                volumeBeforeNotificationSyncSaved = true;
            }
            int notificationVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int notificationMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            // Scales the notification level to the music range with integer division: notification
            // 5 of 7 and music max 15 give 5 * 15 / 7 = 10.
            notificationVolume = notificationVolume * streamMaxVolume / notificationMaxVolume;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, notificationVolume, 0);
        }
    }


    /**
     * Callers must have a non-null current MediaInfos; preparePlayer checks this before calling.
     */
    private void prepare() {
        if (getCurrentMediaInfos() != null && getCurrentMediaInfos().getView() != null) {
            PlayerView playerView = getCurrentMediaInfos().getView();
            playerView.setPlayer(player);
        }
        MediaSource mediaSource = buildMediaSource(Uri.parse(getCurrentMediaInfos().getUrl()));
        player.prepare(mediaSource);
    }

    private void preparePlayer(boolean playWhenReady) {
        createExoPlayer();
        if (mCurrentMediaInfos != null) {
            Log.d(TAG, "called preparePlayer: " + mCurrentMediaInfos + " ("+ player.getPlaybackState() + ")");
        } else {
            Log.d(TAG, "called preparePlayer: null ("+ player.getPlaybackState() + ")");
        }
        // Returns before preparing when focus is denied, so playerNeedsPrepare keeps its value and
        // a later call prepares again.
        if (!requestAudioFocus()) {
            return;
        }
        if (mCurrentMediaInfos != null) {
            // The flag is cleared only after prepare() returns, so a throw from buildMediaSource
            // leaves the next call to try again.
            if (playerNeedsPrepare) {
                prepare();
                playerNeedsPrepare = false;
            }
            // Seeks after preparing so the position applies to the newly loaded source.
            if (mCurrentMediaInfos.needsSeek) {
                try {
                    player.seekTo(getDuration() > 0 ? Math.min(getDuration(), mCurrentMediaInfos.startPosition) : mCurrentMediaInfos.startPosition);
                }catch (Exception e) {
                    player.stop();
                    Log.d(TAG, "seekTo out of bounds");
                }
            }
            player.setPlayWhenReady(playWhenReady);
            mPlayingMediaInfos = mCurrentMediaInfos;
        }
    }

    /**
     * Saves the position before releasing so a later play of the same MediaInfos can resume; the
     * null player makes createExoPlayer build a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            if (mCurrentMediaInfos != null) {
                mCurrentMediaInfos.startPosition = (int) player.getCurrentPosition();
            }

            player.release();
            player = null;
        }
    }

    private void reportPlayerStateChange(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case PLAYER_STATE_BUFFERING: {
                Log.d(TAG, "entered player state STATE_BUFFERING");
                if (currentNotification != null) {
                    currentNotification.onStreamBuffering();
                }
                break;
            }
            // At the end of the stream the player is stopped, released and focus abandoned through
            // destroy before onStreamComplete is sent.
            case PLAYER_STATE_ENDED: {
                Log.d(TAG, "entered player state STATE_ENDED");
                player.stop();
                destroy();
                playerNeedsPrepare = true;
                if (currentNotification != null) {
                    currentNotification.onStreamComplete();
                }
                break;
            }
            case PLAYER_STATE_IDLE: {
                Log.d(TAG, "entered player state STATE_IDLE");
                break;
            }
            case PLAYER_STATE_READY: {
                Log.d(TAG, "entered player state STATE_READY with playWhenReady " + playWhenReady);
                // Reaching READY while playing counts as a successful connection, which resets the
                // retry counter.
                if (playWhenReady) {
                    reconnectTryCount = 0;

                    // Only this callback is posted to the main thread; the others run on the
                    // thread that delivered the state change.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (currentNotification != null) {
                                currentNotification.onStreamStart();
                            }
                        }
                    });
                } else {
                    if (currentNotification != null) {
                        currentNotification.onStreamPause();
                    }
                }
                break;
            }
        }
    }

    private boolean requestAudioFocus() {
        // Requests lasting focus for the music stream with this object as the listener on every
        // start or prepare; any result other than granted blocks playback.
        final int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w(TAG, "can't start stream/audio as we can't get the audio focus");
            return false;
        }
        return true;
    }

    /**
     * A null listener makes stop(listener) stop whatever is playing.
     */
    private void stop() {
        stop(null);
    }

    private boolean tryReconnect(Exception exception) {
        // Incremented before the check, so the counter holds the number of the current attempt.
        reconnectTryCount++;

        // For seekable media the failure position is stored so the retry resumes there; a position
        // of 0 keeps the earlier startPosition.
        if (getCurrentMediaInfos() != null && getCurrentMediaInfos().needsSeek) {
            try {
                long currentPosition = player.getCurrentPosition();
                if (currentPosition > 0) {
                    if (getCurrentMediaInfos() != null) {
                        getCurrentMediaInfos().setStartPosition((int) currentPosition);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        // HttpDataSource.HttpDataSourceException.TYPE_OPEN = 1
        // HttpDataSource.HttpDataSourceException.TYPE_READ = 2
        // HttpDataSource.HttpDataSourceException.TYPE_CLOSE = 3

        if (exception instanceof HttpDataSource.HttpDataSourceException
                && (((HttpDataSource.HttpDataSourceException) exception).type == 1 || ((HttpDataSource.HttpDataSourceException) exception).type == 2)) {

            // With the limit of 10, the 10th error still schedules a retry and the 11th reports
            // the error and resets the counter to 0.
            if (reconnectTryCount <= MAX_RECONNECT_TRY_COUNT) {
                Log.d(TAG, "tryReconnect - reconnectTryCount:" + reconnectTryCount);
                if (currentNotification != null) {
                    currentNotification.onStreamBuffering();
                }
                retryHandler.sendEmptyMessageDelayed(1, RECONNECT_TRY_DELAY);
            } else {
                reconnectTryCount = 0;
                if (currentNotification != null) {
                    currentNotification.onStreamError(exception);
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Same as destroy().
     */
    public void clean() {
        destroy();
    }

    /**
     * Call this method before of Activity#onDestroy()
     */
    public void destroy() {
        PushLog.d(TAG, "enter destroy()");
        // Pending retries are removed first so a queued retry cannot rebuild the player after it
        // has been released.
        retryHandler.removeMessages(1);
        if (player != null) {
            // onStreamStop is sent by stop() when the player is READY.
            if (player.getPlaybackState() == Player.STATE_READY) {
                stop();
            }
            // Focus is abandoned only when a player existed.
            releasePlayer();
            mAudioManager.abandonAudioFocus(this);
        }
    }

    public long getCurrentPosition() {
        // Returns 0 when nothing was requested, no player exists or the player is idle.
        if (mCurrentMediaInfos == null || player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            return 0;
        } else {
            return player.getCurrentPosition();
        }
    }

    public long getDuration() {
        if (mCurrentMediaInfos == null || player == null || player.getPlaybackState() == Player.STATE_IDLE) {
            return 0;
        } else {
            // ExoPlayer reports an unknown duration as a negative value, so this returns 0 for
            // unknown, and callers treat 0 as "do not clamp".
            return Math.max(0, player.getDuration());
        }
    }

    /**
     * Runs synchronously on the caller's thread, unlike initialize.
     */
    public void init(Context context) {
        this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        createExoPlayer();
    }

    /**
     * If this method is called, audio infocus will be handled automatically by
     * {@link NotificationPlayerNew}.
     */
    public void initialize(final Context context) {
        // The AudioManager and player are set only when the posted runnable runs on the main
        // thread, so calls made before then find them null.
        PushLog.d(TAG, "Player created");
        if( Looper.getMainLooper() == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Gets the audio manager from the Context object
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                createExoPlayer();
            }
        });
    }

    /**
     * @return true if stream is currently playing
     */
    public boolean isPlaying() {
        // A buffering or paused stream is not counted as playing.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d(TAG, "onAudioFocusChange: " + focusChange);
        switch(focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN: {
                // Restarts the requested media, re-preparing it if the transient loss stopped it.
                if (mWasPlayingWhenTransientLoss) {
                    Log.d(TAG, "gain audio focus after transient loss => playStart again");
                    mWasPlayingWhenTransientLoss = false;
                    playStart(true);
                } else if (mVolumeWasLowered) {
                    Log.d(TAG, "gain audio focus after transient loss with duck => increase volume");
                    mVolumeWasLowered = false;
                    // Raises the system music volume by one step to undo the single step lowered
                    // on ducking.
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                } else {
                    Log.d(TAG, "gain audio focus with no transient loss or lowered volume => do nothing");
                }
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS: {
                Log.d(TAG, "lost audio focus => stop");
                // Seekable media is paused so its position is kept; other streams are stopped and
                // need a full prepare later.
                if (getPlayingMediaInfos() != null && getPlayingMediaInfos().needsSeek)
                    pause();
                else
                    stop();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (player == null) {
                    return;
                }
                Log.d(TAG, "transient loss of audio focus => pause");
                // Records READY even when playWhenReady is false, so a paused stream is also
                // restarted on gain.
                mWasPlayingWhenTransientLoss = player.getPlaybackState() == Player.STATE_READY ? true : false;
                if (getPlayingMediaInfos() != null && getPlayingMediaInfos().needsSeek)
                    pause();
                else stop();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                if (player == null) {
                    return;
                }
                // Lowers the system music volume by one step, and only while the player is READY.
                if (player.getPlaybackState() == Player.STATE_READY) {
                    Log.d(TAG, "transient loss of audio focus with duck => lower volume");
                    mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    mVolumeWasLowered = true;
                }
                break;
            }
        }
    }

    @Override
    public void onDrmKeysLoaded() {
        Log.d(TAG, "drmKeysRemoved");
    }

    @Override
    public void onDrmKeysRemoved() {
        Log.d(TAG, "drmKeysLoaded");
    }

    @Override
    public void onDrmKeysRestored() {
        Log.d(TAG, "drmKeysRestored");
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
        Log.e(TAG, "onDrmSessionManagerError [drmSessionManagerError]", e);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.d(TAG, "playbackParameters " + String.format("[speed=%.2f, pitch=%.2f]", playbackParameters.speed, playbackParameters.pitch));
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Marked before anything else so both a retry and the next play build a new source.
        playerNeedsPrepare = true;
        // Only errors whose direct cause is an HTTP data source exception are considered for a
        // retry.
        if (e.getCause() instanceof HttpDataSource.HttpDataSourceException &&  tryReconnect((Exception)e.getCause())) {
            return;
        }

        if (currentNotification != null) {
            currentNotification.onStreamError(e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.w(TAG, "onPlayerStateChanged :: " + playWhenReady + " playbackState :: " + playbackState);
        maybeReportPlayerState(playWhenReady, playbackState);
    }

    /**
     * Plays without the notification volume sync.
     */
    public void play(final String url, final PlayerListener playerListener) {
        this.play(url,playerListener,false);
    }

    public void registerListener(PlayerListener listener) {
        // The previous listener is told the stream stopped even though playback continues; passing
        // the same listener again sends it onStreamStop too.
        if (currentNotification != null) {
            currentNotification.onStreamStop();
        }
        currentNotification = listener;
    }

    /**
     * Restore the audio system to its previous state after a notification is played.
     *
     * If you do not call this method you will need to control the audio system yourself!
     */
    public void restoreVolume() {
        // Does nothing unless a notification alert synced the volume; it also clears both flags so
        // the next alert saves a fresh level.
        if (syncNotificationVolume) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeBeforeNotificationSync, 0);
            syncNotificationVolume = false;
            volumeBeforeNotificationSyncSaved = false;
        }
    }

    /**
     * Seek to the given position of the current song, if the given boolean is true, the {@code timeInMillis}
     * will be added to the current position.
     *
     * @param timeInMillis in milliseconds
     */
    public void seek(boolean addToCurrentPosition, int timeInMillis) {
        // Throws only when current media exists and is not seekable; with no current media the
        // seek is attempted.
        if (getCurrentMediaInfos() != null && !getCurrentMediaInfos().needsSeek) {
            throw new IllegalStateException("seek is only supported, if 'needsSeek' in media infos is set to true");
        }

        if (isPlaying()) {
            Log.d(TAG, "seek " + (addToCurrentPosition ? "by " : "to ") + timeInMillis + " milliseconds");
            if (getDuration() > 0) {
                // Clamps to the known duration: position 170000 plus 30000 with duration 180000
                // seeks to 180000.
                player.seekTo(Math.min(addToCurrentPosition ? player.getCurrentPosition() + timeInMillis : timeInMillis, getDuration()));
            } else {
                try {
                    player.seekTo(addToCurrentPosition ? player.getCurrentPosition() + timeInMillis : timeInMillis);
                } catch (Exception e) {
                    player.stop();
                    Log.d(TAG, "seekTo out of bounds");
                }
            }
        }else{
            Log.w(TAG, "android MediaPlayer supports seek only while playing/prepared/completed");
        }
    }

    /**
     * @param listener {@link PlayerListener} that wants to stop the stream
     * @see {@link #stop()}
     */
    public void stopNoEvent(PlayerListener listener) {
        // Clearing the listener before stop() means no onStreamStop is delivered; nothing happens
        // unless this listener's stream is playing.
        if (isPlaying(listener)) {
            currentNotification = null;
            stop();
        }
    }

    public void unregisterListener(PlayerListener listener) {
        if (currentNotification != null) {
            // Clears only a matching listener and sends it no callback.
            if (listener != null && currentNotification.equals(listener)) {
                currentNotification = null;
            }
        }
    }

    /**
     * @return true if stream is currently playing and the {@link PlayerListener} parameter is the one who called
     * play initially
     */
    public boolean isPlaying(PlayerListener listener) {
        // Also requires that the given listener equals the registered one, so another caller's
        // stream reports false.
        return isPlaying() && listener != null && currentNotification != null && currentNotification.equals(listener);
    }

    /**
     * Play the stream with the given url, call {@link #registerListener(PlayerListener)} to get responses from
     * player to your service/activity
     *
     * @param url                 of stream to play
     * @param isNotificationAlert true if the music volume should be synced to the notification volume
     */
    public void play(final String url, final PlayerListener currentNotification, boolean isNotificationAlert) {
        PushLog.d(TAG, "Play - url:" +url +" isNotificationAlert:" +isNotificationAlert);
        if (StringUtils.isNotEmpty(url)) {
            if (isBuffering() || isPlaying()) {
                PushLog.d(TAG, "Play - isPreparing() || isPlaying()");
                // The current listener is passed, so the stop takes effect when no listener is set
                // or when that listener's stream is playing.
                stop(this.currentNotification);
                // For a regular play the previous listener is told the stream ended with
                // onStreamStop, or onStreamStart if a notification alert was syncing the volume.
                if (!isNotificationAlert && this.currentNotification != null) {
                    if (syncNotificationVolume) {
                        this.currentNotification.onStreamStart();
                    } else {
                        this.currentNotification.onStreamStop();
                    }
                }
            }
            // needsSeek stays false here, so seek() throws for URLs started this way and focus
            // loss stops rather than pauses them.
            mCurrentMediaInfos = new MediaInfos.Builder(url).playInBackground(true).build();
            this.currentNotification = currentNotification;
            if (!isNotificationAlert) {
                // Restores the volume before the sync flag is overwritten; for an alert the flag
                // is set instead, so playStart saves and then changes the music volume.
                restoreVolume(); // in case a notification alert synced the volume before
            }
            syncNotificationVolume = isNotificationAlert;

            PushLog.d(TAG, "Play - play Internal");

            play(true);
        } else {
            PushLog.w(TAG, "Play called with an empty URL");
        }
    }

    /**
     * Stop play/pause for active notification, call this method before using any mediaPlayer of your own
     * (from your activity/service etc.)
     *
     * @param listener the stream is only stopped if this listener started it, or always if it is null
     */
    public void stop(PlayerListener listener) {
        // Proceeds only when a player exists and the listener is null or owns the stream that is
        // playing.
        if (player != null && (listener == null || isPlaying(listener))) {
            Log.d(TAG, "called stop: " + mCurrentMediaInfos + " ("+ player.getPlaybackState() + ")");
            retryHandler.removeMessages(1);
            if (this.player.getPlaybackState() == Player.STATE_IDLE) {
                Log.i(TAG, "stop called in state '"+ player.getPlaybackState() + "' => do nothing");
            }

            if (player != null) {
                Log.d(TAG, "called stop while playing with MediaPlayer => set state to IDLE");
                // Stopping returns the player to IDLE without a source, so the next start must
                // prepare again and clearing mPlayingMediaInfos stops playAudio from treating it
                // as resumable.
                player.stop();
                playerNeedsPrepare = true;
                mPlayingMediaInfos = null;
                if (currentNotification != null) {
                    currentNotification.onStreamStop();
                }
            }
        }
    }

    /**
     * Private overload used by play(url, ...) to start the requested media.
     */
    private void play(boolean playWhenReady) {
        playStart(playWhenReady);
    }

    /**
     * The remaining ExoPlayer callbacks are left empty; these events are not acted upon.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onSeekProcessed() {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
}
