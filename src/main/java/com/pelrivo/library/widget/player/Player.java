/*
 * Process-wide singleton that plays audio and video streams through a bound ExoPlayerService and
 * keeps a media notification and tracking in step with playback. Callers run setup with an
 * activity, views and stream type, then call playStream. An .m3u URL is first resolved to its
 * first entry. If the service is not yet connected, the request is stored, a bind is started, and
 * onServiceConnected replays it. The player adds itself as a listener on the service, and each
 * stream event shows or hides the notification and reports start or stop to tracking.
 * unBindService and handleStopFromNotification tear this down, and live radio also runs the
 * service in the foreground and stops it explicitly.
 */
package com.pelrivo.library.widget.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioTrack;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.util.m3uparser.M3UParseListener;
import com.pelrivo.library.util.m3uparser.M3UPlaylistParser;
import com.pelrivo.library.widget.player.notification.MediaNotification;
import com.pelrivo.media.library.service.ExoPlayerService;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class Player implements ExoPlayerService.PlayerListener {

    private static final String TAG = Player.class.getSimpleName();
    /**
     * Context used to bind, build the notification and start the foreground service. Both setup
     * and bindService replace it.
     */
    private Context parentActivity;
    /**
     * Context that the current bind was made with, kept so that unbinding uses the same context
     * even if parentActivity changes later.
     */
    private Context boundContext;
    private ConfigDataListener configDataListener = null;
    private ExoPlayerService exoPlayerService = null;
    private String currentPlayingTitle = "";
    /**
     * This and shouldPlayVideo hold a stream request that is deferred until the service connects.
     */
    private String currentStreamURL;
    private boolean shouldPlayVideo;

    // keeps track if there's an pending play
    private boolean pendingPlay = false;

    // Keeps track of the position to resume playback from
    private long playerPausedAt = 0;

    // keeps track if the player is on playing video mode
    private boolean playingVideo;
    private PlayerControlView  playerControlView;
    private PlayerView playerView;

    //Stored listener for pending play event
    private ExoPlayerService.PlayerListener exoPlayerListener;
    private static Player instance;
    /**
     * Set by setup. It picks the bind flag and decides whether the live radio rules apply.
     */
    private int streamType = STREAM_TYPE_UNKNOWN;

    public static final int STREAM_TYPE_UNKNOWN = 0;
    public static final int STREAM_TYPE_RADIO_LIVE = 1;
    public static final int STREAM_TYPE_AUDIO_NEWS = 2;
    public static final int STREAM_TYPE_VIDEO_NEWS = 3;

    /**
     * ServiceConnectionListener: ExoPlayerService
     */
    private boolean pendingServiceBind = false;
    /**
     * Only true once the connection arrives. pendingServiceBind covers the time between
     * bindService and onServiceConnected, so an unbind in that window still releases the bind.
     */
    private boolean mIsBound = false;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            Log.d(TAG, "service connected");
            mIsBound = true;
            pendingServiceBind = false;
            exoPlayerService = ((ExoPlayerService.LocalBinder) service).getService();
            exoPlayerService.addPlayerListener(Player.this);

            // Attaches the listener stored by the deferred startStream, then replays the stored
            // request. Null is passed as the listener here because it was just added.
            if (pendingPlay) {
                exoPlayerService.removePlayerListener(exoPlayerListener);
                exoPlayerService.addPlayerListener(exoPlayerListener);
                exoPlayerListener = null;
                startStream(parentActivity, currentStreamURL, shouldPlayVideo, currentPlayingTitle, playerPausedAt, null);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.d(TAG, "service disconnected");
            exoPlayerService = null;
        }
    };

    private void doBindService() {

        if (!mIsBound) {
            Log.w(TAG, "Trying to bindService ");
            // Live radio and unknown types bind with BIND_ADJUST_WITH_ACTIVITY, and the other
            // stream types bind with BIND_AUTO_CREATE.
            int flag = isLiveRadio() || streamType == STREAM_TYPE_UNKNOWN ? Context.BIND_ADJUST_WITH_ACTIVITY : Context.BIND_AUTO_CREATE;
            boundContext = parentActivity;
            parentActivity.bindService(new Intent(parentActivity, ExoPlayerService.class), mConnection, flag);
            pendingServiceBind = true;
        }
    }

    private void doUnbindService() {
        // Resets all bind state, so a later doBindService binds again.
        if (mIsBound || pendingServiceBind) {
            Log.w(TAG, "Trying to unbindService ");
            boundContext.unbindService(mConnection);
            mIsBound = false;
            pendingServiceBind = false;
            exoPlayerService = null;
        }
    }

    private Player() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized Player getInstance() {

        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public void bindService(Context context) {
        this.parentActivity = context;
        doBindService();
    }

    public String getCurrentPlayingTitle() {

        return currentPlayingTitle;
    }

    public long getCurrentPosition() {

        // Reports 0 while no service is connected, and getDuration does the same.
        return exoPlayerService != null ? exoPlayerService.getCurrentPosition() : 0;
    }

    public long getDuration() {

        return exoPlayerService != null ? exoPlayerService.getDuration() : 0;
    }

    /**
     * A playing stream that is not live radio is only paused and stays bound. In every other case
     * the player unbinds, and for live radio it first stops playback and afterwards stops the
     * foreground service started in startStream. A paused on-demand stream therefore just unbinds,
     * and unBindService does not call stop for it because it is neither playing nor buffering.
     */
    public void handleStopFromNotification(Context context) {

        if (!isLiveRadio() && isPlaying()) {
            exoPlayerService.pause();
        } else {
            if (exoPlayerService != null && isLiveRadio()) {
                exoPlayerService.stop();
            }

            unBindService();

            if (isLiveRadio()) {
                context.stopService(new Intent(context, ExoPlayerService.class));
            }
        }
    }

    public boolean isBuffering() {

        return exoPlayerService != null && exoPlayerService.isBuffering();
    }

    public boolean isLiveRadio()
    {
        return streamType == STREAM_TYPE_RADIO_LIVE;
    }

    public boolean isPlaying() {

        return exoPlayerService != null && exoPlayerService.isPlaying();
    }

    public boolean isPlayingVideo() {

        // playingVideo stays set after a pause, so the isPlaying check is what makes a paused
        // video report false.
        return isPlaying() && playingVideo;
    }

    public void onActivityPause() {

        // configDataListener is created in setup, so these two calls rely on setup having run.
        Application.getDataManager().unregisterListener(configDataListener, "config");
    }

    public void onActivityResume() {

        Application.getDataManager().registerForData(configDataListener, "config", true);
    }

    public void onAudioTrackCreated(AudioTrack audioTrack) {

        Log.v(TAG, "onAudioTrackCreated");
    }

    public void onMetaDataUpdate(String s, String s1) {

        Log.v(TAG, "onMetaDataUpdate - Key: " + s + " value: " + s1);
    }

    /**
     * Buffering, pause, stop, error and completion hide the notification, and only onStreamStart
     * shows it again.
     */
    @Override
    public void onStreamBuffering() {

        MediaNotification.getInstance().hide();
    }

    @Override
    public void onStreamComplete() {

        Log.v(TAG, "onStreamComplete");
        Application.getTrackingHelper().stopMediaPlayer(playingVideo, currentPlayingTitle, isLiveRadio());
        MediaNotification.getInstance().hide();
    }

    @Override
    public void onStreamError(Exception e) {

        Log.v(TAG, "onStreamError");

        if (e != null && e.getMessage() != null) {
            Log.e(TAG, e.getMessage());
        }

        Application.getTrackingHelper().stopMediaPlayer(playingVideo, currentPlayingTitle, isLiveRadio());
        MediaNotification.getInstance().hide();
    }

    @Override
    public void onStreamPause() {

        Log.v(TAG, "onStreamPause");

        Application.getTrackingHelper().stopMediaPlayer(playingVideo, currentPlayingTitle, isLiveRadio());
        MediaNotification.getInstance().hide();
    }

    @Override
    public void onStreamStart() {

        Log.v(TAG, "onStreamStart");

        if (exoPlayerService != null && Application.getTrackingHelper() != null) {
            // The duration is cast to int for the tracking call.
            Application.getTrackingHelper().startMediaPlayer(
                    isPlayingVideo(), currentPlayingTitle, isLiveRadio(), (int) exoPlayerService.getDuration());
            MediaNotification.getInstance().show();
        }
    }

    @Override
    public void onStreamStop() {

        Log.v(TAG, "onStreamStop ");

        Application.getTrackingHelper().stopMediaPlayer(playingVideo, currentPlayingTitle, isLiveRadio());
        MediaNotification.getInstance().hide();
    }

    public void pauseStream() {

        if (exoPlayerService != null && exoPlayerService.isPlaying()) {
            exoPlayerService.pause();
        }
    }

    public void playStream(Context context, String streamUrl, boolean hasVideo, String title, ExoPlayerService.PlayerListener listener) {
        playStream(context, streamUrl, hasVideo, title, 0, listener);
    }

    public void playStream(final Context context, String streamUrl, final boolean hasVideo, final String title, final long paused_at, final ExoPlayerService.PlayerListener listener) {

        // Only URLs ending with exactly ".m3u" are parsed as playlists, and any other URL is
        // played directly.
        if (streamUrl.endsWith(".m3u")) {

            M3UPlaylistParser parser = new M3UPlaylistParser(streamUrl);
            parser.parseM3UURL(new M3UParseListener() {

                @Override
                public void onPostParse(ArrayList<String> urls) {
                    // We'll just start with the 1st stream
                    startStream(context, urls.get(0), hasVideo, title, paused_at, listener);
                }
            });
        } else {
            startStream(context, streamUrl, hasVideo, title, paused_at, listener);
        }
    }

    /**
     * Starts playback when the service is connected, and otherwise stores the request and triggers
     * a bind. The title is stored first so that tracking and a replayed request both use it.
     */
    private void startStream(
            Context context,
            String streamUrl,
            boolean hasVideo,
            String title,
            long paused_at,
            ExoPlayerService.PlayerListener listener) {

        Log.i(TAG, "startStream " + streamUrl);
        currentPlayingTitle = title;

        if (exoPlayerService == null) {
            Log.e(TAG, "exoPlayerService is null, maybe Service is yet to bind");
            shouldPlayVideo = hasVideo;
            currentStreamURL = streamUrl;
            exoPlayerListener = listener;
            playerPausedAt = paused_at;

            // bindService also makes context the new parentActivity. pendingPlay tells
            // onServiceConnected to replay the stored values.
            bindService(context);
            pendingPlay = true;
            return;
        }

        // The video flag is recorded even when the URL is empty and nothing is played.
        playingVideo = hasVideo;

        if (StringUtils.isEmpty(streamUrl)) {
            return;
        }

        Log.i(TAG, "starting Stream and showing Notification");
        ExoPlayerService.StreamRequest.Builder builder = new ExoPlayerService.StreamRequest.Builder(streamUrl);
        // The notification uses parentActivity, not the context argument. After a deferred bind
        // the two are the same object.
        MediaNotification mediaNotification = MediaNotification.getInstance().with(parentActivity);
        mediaNotification.setContentText(parentActivity.getString(R.string.app_name));
        mediaNotification.setContentTitle(title);
        builder.setNotification(mediaNotification.buildNotification());
        builder.setAutoPlay(true);

        // A position of 0 leaves the start position unset, so playback starts from the beginning.
        if (paused_at > 0) {
            int paused_at_int = (int) paused_at;
            builder.setStartPosition(paused_at_int);
        }

        builder.setPlayerView(playerView);

        // Audio-only requests also carry the separate control view, while video requests carry
        // only the player view.
        if (!hasVideo) {
            builder.setControlView(playerControlView);
        }

        ExoPlayerService.StreamRequest request = builder.build();

        exoPlayerService.play(request);
        Log.i(TAG, "startStream PLAY");
        Log.d(TAG, "with stream url: " + streamUrl);
        exoPlayerService.resume();
        // Cleared only once a request has actually reached the service.
        pendingPlay = false;

        // Live radio is also started as a foreground service, so it keeps running after
        // unBindService. handleStopFromNotification stops it.
        if (isLiveRadio()) {
            ContextCompat.startForegroundService(parentActivity, new Intent(parentActivity, ExoPlayerService.class));
        }
    }

    /**
     * Has no effect while the service is not connected. The listener is dropped, not queued for
     * later.
     */
    public void registerPlayerListener(ExoPlayerService.PlayerListener playerListener) {

        if (exoPlayerService != null) {
            exoPlayerService.addPlayerListener(playerListener);
        }
    }

    public void registerVideoListener(ExoPlayerService.VideoListener videoListener) {

        if (exoPlayerService != null) {
            exoPlayerService.addVideoListener(videoListener);
        }
    }

    public void resumeStream() {

        // Acts only on a paused stream that exists. onStreamStart reports the start to tracking.
        if (exoPlayerService != null && !exoPlayerService.isPlaying() && exoPlayerService.getCurrentStream() != null) {
            exoPlayerService.resume();
        }
    }

    /**
     * Relative seek that works on a paused stream too, as long as a current stream exists.
     */
    public void seekTo(boolean isZappable, int delta) {

        if (exoPlayerService != null && exoPlayerService.getCurrentStream() != null) {
            exoPlayerService.seekTo(isZappable, delta);
        }
    }

    /**
     * Absolute seek, passed on with false, and only applied while playing.
     */
    public void seekTo(int position) {

        if (exoPlayerService != null && exoPlayerService.isPlaying()) {
            exoPlayerService.seekTo(false, position);
        }
    }

    /**
     * Must run before playStream, because it supplies the context, views and stream type that
     * startStream and doBindService read. Each call creates a new config listener.
     */
    public void setup(Activity context, PlayerView playerView, PlayerControlView playerControlView, int type) {

        parentActivity = context;
        this.playerView = playerView;
        this.playerControlView = playerControlView;
        configDataListener = new ConfigDataListener();
        streamType = type;
    }

    public void stopStream() {
        Log.i(TAG, "stopStream");
        if (exoPlayerService != null) {
            Log.i(TAG, "stopStream im if");
            exoPlayerService.stop();
        }
    }

    /**
     * For streams that are not live radio, active or buffering playback is stopped and this player
     * is detached before unbinding. Live radio keeps playing through its foreground service.
     */
    public void unBindService() {

        Log.i(TAG, "unBindService");

        if (exoPlayerService != null && !isLiveRadio()) {

            if (exoPlayerService.isPlaying() || exoPlayerService.isBuffering()) {
                exoPlayerService.stop();
            }
            exoPlayerService.removePlayerListener(this);
        }

        doUnbindService();
    }

    public void unregisterPlayerListener(ExoPlayerService.PlayerListener playerListener) {
        if (exoPlayerService != null) {
            exoPlayerService.removePlayerListener(playerListener);
        }
    }

    public void unregisterVideoListener(ExoPlayerService.VideoListener videoListener) {
        if (exoPlayerService != null) {
            exoPlayerService.removeVideoListener(videoListener);
        }
    }

    /**
     * Receives config data for the "config" key while the activity is resumed.
     */
    private class ConfigDataListener implements DataManager.IDataListener<ConfigDataObject> {

        @Override
        public void onDataRefresh(String s, DataEvent<ConfigDataObject> dataEvent) {

            if (DataEvent.Status.NEW.equals(dataEvent.getStatus())) {

            }
        }
    }
}
