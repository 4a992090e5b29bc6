package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Takes a permit on the calling thread, then posts the subtitle selection to handler.
 * SelectSubtitleTrackRunnable releases the permit, and doneSemaphore if one was given.
 */
public final class SelectSubtitleTrackPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final String kind;
    final CastCaptionPlayer player;
    final String language;

    public SelectSubtitleTrackPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, String kind, CastCaptionPlayer player, String language) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.kind = kind;
        this.player = player;
        this.language = language;
    }

    @Override
    public final void run() {
        try {
            // Blocks until a permit is free. An interrupt is rethrown unchecked and nothing is
            // posted.
            semaphore.acquire();
            handler.post(new SelectSubtitleTrackRunnable(semaphore, doneSemaphore, kind, player, language));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
