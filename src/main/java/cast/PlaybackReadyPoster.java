package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Takes a permit from semaphore, blocking until one is free, then posts a PlaybackReadyRunnable
 * for player to handler. That runnable returns the permit and releases doneSemaphore, if given, in
 * its finally block. An interrupt while waiting is rethrown unchecked through sneakyThrow, and
 * nothing is posted.
 */
public final class PlaybackReadyPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;

    public PlaybackReadyPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            semaphore.acquire();

            handler.post(new PlaybackReadyRunnable(semaphore, doneSemaphore, player));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
