package cast;

import android.os.Handler;

import bh.m0_2;

import java.util.concurrent.Semaphore;

/**
 * The posted task writes the holder and then releases done and the permit. Callers must wait on
 * done before reading.
 */
public final class CastCaptionPlayer$PostGetDurationTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks on the shared permit. An interrupt escapes unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostGetDurationTask$GetDurationTask(this.holder, this.target, this.done, this.lock));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostGetDurationTask(Semaphore lock, Handler handler, m0_2 holder, Object target, Semaphore done) {
		this.lock = lock;
		this.handler = handler;
		this.holder = holder;
		this.target = target;
		this.done = done;
	}

	final Semaphore lock;
	final Handler handler;
	final m0_2 holder;
	final Object target;
	final Semaphore done;
}
