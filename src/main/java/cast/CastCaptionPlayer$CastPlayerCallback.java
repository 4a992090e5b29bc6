package cast;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.framework.media.h_2;

import de.briritra.elderio.lib.EldeRioLog;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

/**
 * Turns client progress and status callbacks into player events, emitting each one only when its
 * value changes.
 */
public final class CastCaptionPlayer$CastPlayerCallback extends h_2.a_2 implements h_2.e_2 {
	/**
	 * The -1 starting values make the first progress callback emit PROGRESS and DURATIONCHANGE,
	 * unless the values really are -1.
	 */
	private long lastDuration = -1L;
	private long lastPosition = -1L;

	@Override
	public void a(long position, long duration) {
		// While active, progress is dropped without touching the stored position and duration, so
		// the next callback still compares against the old values.
		if (CastCaptionPlayer.isActive(this.owner)) {
			EldeRioLog.Logger logger = EldeRioLog.logger;
			String message = "skipped progress update during media load request";
			logger.info("[CCPlayer]", message);
			return;
		}
		// Setting the loading flag here keeps FIRST_FRAME to a single emit on the first positive
		// position, until the flag is cleared elsewhere.
		if ((position > 0) && (!CastCaptionPlayer.isLoading(this.owner))) {
			CastCaptionPlayer.setLoading(this.owner, true);
			BasePlayer.emit(this.owner, CcFeature.FIRST_FRAME, null, false, 6, null);
		}
		if (position != this.lastPosition) {
			this.lastPosition = position;
			BasePlayer.emit(this.owner, PlayerEventType.PROGRESS, null, false, 6, null);
		}
		if (duration != this.lastDuration) {
			this.lastDuration = duration;
			BasePlayer.emit(this.owner, PlayerEventType.DURATIONCHANGE, null, false, 6, null);
		}
	}

	@Override
	public void c(MediaError err) {
		// media errors are ignored
	}

	@Override
	public void d() {
		this.owner.sendTrackList();
	}

	@Override
	public void h() {
		if (CastCaptionPlayer.isActive(this.owner)) {
			EldeRioLog.Logger logger = EldeRioLog.logger;
			String message = "skipped playback status update during media load request";
			logger.info("[CCPlayer]", message);
			return;
		}
		com.google.android.gms.cast.h_2 mediaStatus = CastCaptionPlayer.getRemoteMediaClient(this.owner).i();
		// A missing status maps to 0, which matches no case. Only BUFFEREND and clearing the
		// playing flag can follow.
		int playerState = mediaStatus != null ? mediaStatus.D() : 0;
		// Any state other than 4 closes an open buffering span first, so BUFFERSTART and BUFFEREND
		// come in pairs.
		if (playerState != 4) {
			if (this.buffering) {
				BasePlayer.emit(this.owner, PlayerEventType.BUFFEREND, null, false, 6, null);
				this.buffering = false;
			}
		}
		switch (playerState) {
			case 2:
				BasePlayer.emit(this.owner, PlayerEventType.PLAY, null, false, 6, null);
				break;

			case 3:
				BasePlayer.emit(this.owner, PlayerEventType.PAUSE, null, false, 6, null);
				break;

			case 4:
				if (!this.buffering) {
					BasePlayer.emit(this.owner, PlayerEventType.BUFFERSTART, null, false, 6, null);
					this.buffering = true;
				}
				break;

			case 1:
				// ENDED is emitted only when the previous update had state 2. Reaching state 1
				// from pause or buffering emits nothing.
				if (this.playing) {
					BasePlayer.emit(this.owner, PlayerEventType.ENDED, null, false, 6, null);
				}
				break;
		}
		// Assigned after the switch, so case 1 sees the previous state.
		this.playing = (playerState == 2);
		this.owner.sendTrackList();
		if (CastCaptionPlayer.getRemoteMediaClient(this.owner).o()) {
			long position = CastCaptionPlayer.getRemoteMediaClient(this.owner).d();
			long duration = CastCaptionPlayer.getRemoteMediaClient(this.owner).c();
			// e.g. 600000 and 540000 give rel 60.0. Real and at are separate clock reads and can
			// differ slightly.
			if (duration > 0) {
				BasePlayer.emit(this.owner, CcFeature.DVR, "{rel: " + ((duration - position) / 1000.0) + ", real: " + System.currentTimeMillis() + ", at: " + System.currentTimeMillis() + "}", false, 4, null);
			}
		}
	}

	CastCaptionPlayer$CastPlayerCallback(CastCaptionPlayer owner) {
		this.owner = owner;
	}

	final CastCaptionPlayer owner;
	private boolean playing;
	private boolean buffering;
}
