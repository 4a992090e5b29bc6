package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Acquires the permit here and lets the posted unload release it, keeping it ordered with the
 * other posted tasks.
 */
public final class CastCaptionPlayer$PostUnloadTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks the caller. An interrupt escapes unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostUnloadTask$UnloadTask(this.lock, this.done, this.owner));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostUnloadTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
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
