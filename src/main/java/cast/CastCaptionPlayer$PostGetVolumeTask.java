package cast;

import android.os.Handler;

import bh.m0_2;

import java.util.concurrent.Semaphore;

/**
 * The caller is expected to wait on done and then read the holder. Unlike the command tasks, done
 * here is always released by the posted task.
 */
public final class CastCaptionPlayer$PostGetVolumeTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until the shared permit is free. An interrupt is rethrown unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostGetVolumeTask$GetVolumeTask(this.holder, this.target, this.done, this.lock, this.owner));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostGetVolumeTask(Semaphore lock, Handler handler, m0_2 holder, Object target, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.handler = handler;
		this.holder = holder;
		this.target = target;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Handler handler;
	final m0_2 holder;
	final Object target;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
