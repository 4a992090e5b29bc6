package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * The permit is acquired here and released only by the posted reset, which serialises it with the
 * other tasks sharing this lock.
 */
public final class CastCaptionPlayer$PostResetTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks the caller. InterruptedException escapes unchecked through sneakyThrow.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostResetTask$ResetTask(this.lock, this.done, this.owner));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostResetTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.handler = handler;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Handler handler;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
