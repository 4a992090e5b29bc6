package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Blocks on semaphore until a permit is free, then posts a ReadyRunnable for player to handler.
 * That runnable returns the permit in its finally block. RemoteResultCallback uses this class with
 * a null doneSemaphore when a load result arrives off the UI thread.
 */
public final class ReadyPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;

    public ReadyPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            semaphore.acquire();

            handler.post(new ReadyRunnable(semaphore, doneSemaphore, player));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
