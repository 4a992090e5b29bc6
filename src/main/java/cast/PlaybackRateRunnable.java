package cast;

import kotlin.ranges.RangesKt;

import java.util.concurrent.Semaphore;

/**
 * Clamps the requested rate into 0.5 to 2.0 and applies it both to the player's stored speed and
 * to the remote media client, so the two agree; 3.0 becomes 2.0 and 0.25 becomes 0.5. Both permits
 * are released in finally even if the client call throws.
 */
public final class PlaybackRateRunnable implements Runnable {
    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final float rate;

    public PlaybackRateRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player, float rate) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.rate = rate;
    }

    @Override
    public final void run() {
        try {
            CastCaptionPlayer.access$setPlaybackSpeed(player, RangesKt.coerceIn(rate, 0.5f, 2.0f));
            CastCaptionPlayer.access$getRemoteMediaClient(player).setPlaybackRate(RangesKt.coerceIn(rate, 0.5d, 2.0d));
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
