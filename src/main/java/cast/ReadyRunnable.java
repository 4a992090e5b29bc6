package cast;

import java.util.concurrent.Semaphore;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

/**
 * Runs the ready steps for a finished load on the handler's thread: LOADEDMETADATA then CANPLAY,
 * loading cleared, then a status update and the remote client's approximate position and duration
 * through the cast callback. It matches the inline branch of RemoteResultCallback and, unlike
 * PlaybackReadyRunnable, leaves the first-frame and skip flags untouched.
 */
public final class ReadyRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;

    public ReadyRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            player.sendEvent(PlayerEventType.LOADEDMETADATA, null);
            player.sendEvent(PlayerEventType.CANPLAY, null);
            CastCaptionPlayer.access$setLoading(player, false);
            CastCaptionPlayer.access$getCastCallback(player).onStatusUpdated();
            CastCaptionPlayer.access$getCastCallback(player).onProgressUpdated(CastCaptionPlayer.access$getRemoteMediaClient(player).getApproximateStreamPosition(), CastCaptionPlayer.access$getRemoteMediaClient(player).getStreamDuration());
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
