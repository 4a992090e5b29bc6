package cast;

import java.util.concurrent.Semaphore;

import android.os.Handler;

/**
 * Waits on semaphore until a permit is free, then posts a PlaybackRateRunnable with the given rate
 * to handler. That runnable's finally block returns the permit and releases doneSemaphore if one
 * is given. Each posted task holds a permit until it finishes, so callers sharing the semaphore
 * are throttled by its permit count.
 */
public final class PlaybackRatePoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final float rate;

    public PlaybackRatePoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player, float rate) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.rate = rate;
    }

    @Override
    public final void run() {
        try {
            // An interrupt here is rethrown unchecked by sneakyThrow, and then nothing is posted.
            semaphore.acquire();
            handler.post(new PlaybackRateRunnable(semaphore, doneSemaphore, player, rate));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
