package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Blocks on semaphore until a permit is free, then posts a SeekRunnable with the target seconds to
 * handler. SeekRunnable returns the permit and releases doneSemaphore, when given, in its finally
 * block. An interrupt during the wait is rethrown unchecked through sneakyThrow, and no seek is
 * posted.
 */
public final class SeekPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final double seconds;

    public SeekPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player, double seconds) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        try {
            semaphore.acquire();

            handler.post(new SeekRunnable(semaphore, doneSemaphore, player, seconds));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
