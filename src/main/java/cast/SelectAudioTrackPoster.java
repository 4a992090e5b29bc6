package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Takes a permit from semaphore, blocking until one is free, then posts a SelectAudioTrackRunnable
 * with the wanted language and track id to handler. The runnable returns the permit and releases
 * doneSemaphore, when given, in its finally block. An interrupt while waiting is rethrown
 * unchecked through sneakyThrow, and no selection is posted.
 */
public final class SelectAudioTrackPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final String language;
    final long id;

    public SelectAudioTrackPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player, String language, long id) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.language = language;
        this.id = id;
    }

    @Override
    public final void run() {
        try {
            semaphore.acquire();

            handler.post(new SelectAudioTrackRunnable(semaphore, doneSemaphore, player, language, id));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
