/*
 * Plays a stream full screen and keeps the toolbar, system bars and fullscreen button in step with
 * orientation. onCreate wires the views, toolbar and orientation listener and sends one tracking
 * event. onStart attaches the shared Player to the player view, registers this activity for stream
 * and video callbacks and starts the stream at pausedAt. onPause saves the position, unregisters,
 * unbinds and stops ExoPlayerService, so the next onStart resumes from the saved point. Stream
 * callbacks show or hide the buffering spinner, and stream completion closes the activity.
 */
package com.pelrivo.library.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.widget.player.OrientationManager;
import com.pelrivo.library.widget.player.Player;
import com.pelrivo.media.library.service.ExoPlayerService;

/**
 * Receives stream state and video events from the player service and device rotation from
 * OrientationManager, and turns them into UI and orientation changes.
 */
public class FullscreenVideoPlayerActivity extends AppCompatActivity implements ExoPlayerService.PlayerListener, ExoPlayerService.VideoListener, OrientationManager.OrientationChangeListener {

	private static final String TAG = FullscreenVideoPlayerActivity.class.getSimpleName();

	/**
	 * Set in onStart and cleared in onStop; onPause unbinds the service only while this is still
	 * set.
	 */
	private Player player;

	FrameLayout main_container;

	private PlayerView playerView;
	private ProgressBar bufferingCircle;
	private ImageButton exo_full_screen;


	private OrientationManager orientationManager;

	/**
	 * Playback position in the player's units, saved on pause, stream pause and error, and handed
	 * to playStream in onStart so a restart continues from there; onCreate resets it to 0 so a
	 * fresh activity starts at the beginning.
	 */
	private long pausedAt = 0;

	@Override
	public void onBackPressed() {
		// Stops the stream before the default handling finishes the activity; the toolbar
		// navigation click and the home menu item both end up here.
		Player.getInstance().stopStream();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged");
		// Matches the button icon to the new orientation: the exit icon in landscape, the enter
		// icon in portrait; any other orientation value leaves the icon as it is.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				this.exo_full_screen.setImageResource(R.drawable.ic_fullscreen_exit_white);
				break;

			case Configuration.ORIENTATION_PORTRAIT:
				this.exo_full_screen.setImageResource(R.drawable.ic_fullscreen_white);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullscreen);

		// Rotation callbacks arrive in onOrientationChanged until onDestroy disables the manager
		// and clears the listener.
		this.orientationManager = OrientationManager.getInstance(this);
		this.orientationManager.setOrientationChangedListener(this);
		this.orientationManager.enable();

		this.pausedAt = 0l;

		this.playerView = findViewById(R.id.fullscreen_player_view);

		this.bufferingCircle = findViewById(R.id.fullscreen_player_buffering_circle);
		this.main_container = findViewById(R.id.fullscreen_main_container);

		this.exo_full_screen = findViewById(R.id.exo_fullscreen);
		// The tag holds which orientation the button last requested: false is portrait, the
		// starting state, and true is landscape.
		this.exo_full_screen.setTag(false);

		this.exo_full_screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click flips between sensor portrait and sensor landscape and stores the new
				// state in the tag; a tag that is not a Boolean makes the click do nothing.
				if(view.getTag() instanceof Boolean) {
					if((Boolean)view.getTag()) {
						FullscreenVideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
						FullscreenVideoPlayerActivity.this.exo_full_screen.setTag(false);
					} else {
						FullscreenVideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
						FullscreenVideoPlayerActivity.this.exo_full_screen.setTag(true);
					}
				}
			}
		});

		// Shows and hides the toolbar together with the player controls, so both overlay the video
		// at the same time.
		this.playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
			@Override
			public void onVisibilityChange(int visibility) {
				if(getSupportActionBar() != null) {
					if(visibility == View.VISIBLE) {
						getSupportActionBar().show();
					} else {
						getSupportActionBar().hide();
					}
				}
			}
		});

		final Toolbar mToolbar = findViewById(R.id.fullscreen_toolbar);
		setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		// Sends one "Video" tracking event built from the intent extras, except when the chapter
		// extra is "preview".
		if(getIntent().getExtras() != null) {
			Bundle extras = getIntent().getExtras();
			if(!extras.getString("trackingChapter").equals("preview")) {
				Application.getTrackingHelper().track(
						extras.getString("trackingChapter"),
						extras.getString("trackingPage"),
						"Video",
						extras.getString("trackingArticleId"),
						extras.getString("trackingStoryId"),
						extras.getString("trackingPubDate"),
						extras.getString("trackingCategories"),
						extras.getString("trackingUserGroup")
				);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Disabling and clearing the listener stops rotation callbacks reaching this destroyed
		// activity.
		if(this.orientationManager != null) {
			this.orientationManager.disable();
			this.orientationManager.setOrientationChangedListener(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		// The superclass is still called after the home item was handled, and its result is what
		// gets returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onOrientationChanged(int orientation) {
		Log.d(TAG, "onOrientationChanged :: " + orientation);
		// 2 = horizontal, 1 = vertical
		if(orientation == 2) {
				// Any value other than 2 or 1 leaves the requested orientation unchanged.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if (orientation == 1) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
		// The position is read before the listeners are removed and the service is stopped, so
		// onStart can resume from it.
		this.pausedAt = Player.getInstance().getCurrentPosition();
		Player.getInstance().unregisterVideoListener(this);
		Player.getInstance().unregisterPlayerListener(this);
		if(this.player != null){this.player.unBindService();}
		stopService(new Intent(this, ExoPlayerService.class));
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// Immersive sticky mode hides the status and navigation bars and lets them show only
		// briefly on a swipe; it is set on every resume so it comes back after the user returns to
		// the activity.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		);
		// Keeps the screen on while this window is shown, so playback is not cut by screen
		// timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.videoplayer_statusbar));
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG, "onStart");
		// Expects the starting intent to carry the extras streamURL and title.
		String streamURL = getIntent().getExtras().getString("streamURL");
		String title = getIntent().getExtras().getString("title");

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}

		this.player = Player.getInstance();
		// Attaches the shared player to this activity's player view before the service is bound
		// and the listeners registered.
		this.player.setup(this, this.playerView, null, 3);
		if(this.player != null) {this.player.bindService(this);}
		Player.getInstance().registerVideoListener(this);
		Player.getInstance().registerPlayerListener(this);
		// Starts at pausedAt, which is 0 on the first start and the saved position after a pause
		// or error.
		Player.getInstance().playStream(this, streamURL, true, title, this.pausedAt, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop");
		// Reports the stop to tracking with whether a video is playing and the current title,
		// before the reference to the player is dropped.
		Application.getTrackingHelper().stopMediaPlayer(Player.getInstance().isPlayingVideo(), Player.getInstance().getCurrentPlayingTitle(), false);
		this.player = null;
	}

	@Override
	public void onRenderedFirstFrame() {

	}

	@Override
	public void onStreamBuffering() {
		Log.d(TAG, "onStreamBuffering - called");
		// The spinner stays visible until a start, pause, stop or error callback hides it.
		this.bufferingCircle.setVisibility(View.VISIBLE);

	}

	@Override
	public void onStreamComplete() {
		Log.d(TAG, "onStreamComplete - called");
		// Stream completion closes the activity.
		this.finish();

	}

	@Override
	public void onStreamError(Exception exception) {
		Log.d(TAG, "onStreamError - error:" + exception.getMessage());
		// Keeps the position at failure so the next onStart restarts from there.
		this.pausedAt = Player.getInstance().getCurrentPosition();
		this.bufferingCircle.setVisibility(View.GONE);
	}

	public void onAudioTrackCreated(AudioTrack mimetype) {

	}

	@Override
	public void onStreamPause() {
		Log.d(TAG, "onStreamPause - called");
		this.pausedAt = Player.getInstance().getCurrentPosition();
		this.bufferingCircle.setVisibility(View.GONE);
	}

	@Override
	public void onStreamStart() {
		Log.d(TAG, "onStreamStart - called");
		this.bufferingCircle.setVisibility(View.GONE);
	}

	@Override
	public void onStreamStop() {
		Log.d(TAG, "onStreamStop - called");
		this.bufferingCircle.setVisibility(View.GONE);
	}

	public void onMetaDataUpdate(String field, String value) {

	}

	@Override
	public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
	}
}
