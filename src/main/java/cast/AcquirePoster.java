/*
 * Waits on the first semaphore for a permit, then posts a MetadataRunnable to the handler carrying
 * the holder, the value, the second semaphore and the same semaphore it just acquired. run blocks
 * its calling thread until a permit is free. It never releases the permit itself but hands the
 * semaphore on to the posted task.
 */
package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class AcquirePoster implements Runnable {
    final Semaphore semaphore;
    final Handler handler;
    final ObjectRef holder;
    final Object value;
    final Semaphore releaseSemaphore;


    public AcquirePoster(
            Semaphore semaphore,
            Handler handler,
            ObjectRef holder,
            Object value,
            Semaphore releaseSemaphore
    ) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.holder = holder;
        this.value = value;
        this.releaseSemaphore = releaseSemaphore;
    }

    public final void run() {
        try {
            semaphore.acquire();
            handler.post(new MetadataRunnable(holder, value, releaseSemaphore, semaphore));
        } catch (Throwable thrown) {
            // An interrupt during acquire lands here and is rethrown unchanged, so nothing is
            // posted.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
