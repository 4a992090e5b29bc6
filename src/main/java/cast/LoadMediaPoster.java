/*
 * Takes a permit from semaphore on whatever thread runs it, blocking until one is free, then posts
 * a LoadMediaRunnable carrying the same arguments to handler. The permit stays held until that
 * runnable's finally block releases it, together with doneSemaphore when one is given, so the
 * permit count limits how many such tasks are pending at once.
 */
package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

public final class LoadMediaPoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final String mimetype;
    final String uri;
    final boolean live;
    final String title;
    final double startTime;

    public LoadMediaPoster(Semaphore semaphore, Handler handler, Semaphore doneSemaphore, CastCaptionPlayer player, String mimetype, String uri, boolean live, String title, double startTime) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.mimetype = mimetype;
        this.uri = uri;
        this.live = live;
        this.title = title;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            // An interrupt while waiting is rethrown unchecked through sneakyThrow, and then
            // nothing is posted.
            semaphore.acquire();

            handler.post(new LoadMediaRunnable(semaphore, doneSemaphore, player, mimetype, uri, live, title, startTime));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
