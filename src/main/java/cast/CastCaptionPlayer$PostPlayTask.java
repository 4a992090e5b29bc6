package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * The permit taken here is released by the posted play task, so it waits for any earlier task
 * still holding the lock.
 */
public final class CastCaptionPlayer$PostPlayTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until a permit is free. An interrupt is rethrown unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostPlayTask$PlayTask(this.lock, this.done, this.owner));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostPlayTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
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
