/*
 * Blocks until the first semaphore yields a permit, then posts a RunAndRelease to the handler.
 * That task stops the player's remote media client on the handler's thread and afterwards releases
 * that permit and one on the second semaphore. Only the acquiring side happens in run; releasing
 * is left to the posted task.
 */
package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

public final class AcquireRelay implements Runnable {
    final Semaphore acquireSemaphore;
    final Handler handler;
    final Semaphore releaseSemaphore;
    final CastCaptionPlayer castCaptionPlayer;

    public AcquireRelay(
            Semaphore acquireSemaphore,
            Handler handler,
            Semaphore releaseSemaphore,
            CastCaptionPlayer castCaptionPlayer
    ) {
        this.acquireSemaphore = acquireSemaphore;
        this.handler = handler;
        this.releaseSemaphore = releaseSemaphore;
        this.castCaptionPlayer = castCaptionPlayer;
    }

    public final void run() {
        try {
            acquireSemaphore.acquire();
            handler.post(new RunAndRelease(acquireSemaphore, releaseSemaphore, castCaptionPlayer));
        } catch (Throwable thrown) {
            // Interruption while waiting is rethrown unchanged and skips the post.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
