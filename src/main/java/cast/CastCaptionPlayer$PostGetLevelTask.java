package cast;

import android.os.Handler;

import bh.m0_2;

import java.util.concurrent.Semaphore;

/**
 * The caller waits on done and then reads the holder. The permit taken here is returned by the
 * posted task, not by this one.
 */
public final class CastCaptionPlayer$PostGetLevelTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until a permit is free. An interrupt is rethrown unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostGetLevelTask$GetLevelTask(this.holder, this.target, this.done, this.lock));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostGetLevelTask(Semaphore lock, Handler handler, m0_2 holder, Object target, Semaphore done) {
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
