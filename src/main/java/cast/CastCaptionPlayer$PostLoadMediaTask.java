package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Acquires the shared permit before posting. The posted task owns its release, so a second post
 * waits until the first load has run.
 */
public final class CastCaptionPlayer$PostLoadMediaTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until a permit is free. An interrupt is rethrown unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostLoadMediaTask$LoadMediaTask(this.lock, this.done, this.owner));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostLoadMediaTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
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
