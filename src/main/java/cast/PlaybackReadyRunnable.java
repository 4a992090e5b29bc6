package cast;

import java.util.concurrent.Semaphore;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

/**
 * Announces readiness on the handler's thread. It clears the first-frame flag, emits
 * LOADEDMETADATA then CANPLAY, clears loading, and pushes a status update and the client's
 * approximate position and duration through the cast callback. Unlike ReadyRunnable, it also
 * resets the first-frame flag, marks the next seek to be skipped and clears skipNextLoad.
 */
public final class PlaybackReadyRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;

    public PlaybackReadyRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            // Loading is cleared before LOADEDMETADATA and CANPLAY go out. The status callback is
            // started before it is given the client's current stream position and duration.
            CastCaptionPlayer.access$setFirstFrameSent(player, false);
            player.sendEvent(PlayerEventType.LOADEDMETADATA, null);
            player.sendEvent(PlayerEventType.CANPLAY, null);
            CastCaptionPlayer.access$setLoading(player, false);
            CastCaptionPlayer.access$getCastCallback(player).onStatusUpdated();
            CastCaptionPlayer.access$getCastCallback(player).onProgressUpdated(CastCaptionPlayer.access$getRemoteMediaClient(player).getApproximateStreamPosition(), CastCaptionPlayer.access$getRemoteMediaClient(player).getStreamDuration());
            // These two flags are set last, so they change only when none of the event and
            // callback calls above threw.
            CastCaptionPlayer.access$setSkipNextSeek(player, true);
            player.setSkipNextLoad(false);
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
