package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Blocks on semaphore until a permit is free, then posts a VolumeRunnable carrying value, volume
 * and player to handler. Unlike the other posters, it takes no doneSemaphore, so callers cannot
 * wait for the volume change. An interrupt while waiting is rethrown unchecked through
 * sneakyThrow.
 */
public final class VolumePoster implements Runnable {

    final Semaphore semaphore;
    final Handler handler;
    final Object value;
    final float volume;
    final CastCaptionPlayer player;

    public VolumePoster(Semaphore semaphore, Handler handler, Object value, float volume, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.handler = handler;
        this.value = value;
        this.volume = volume;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            semaphore.acquire();
            handler.post(new VolumeRunnable(value, semaphore, volume, player));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
