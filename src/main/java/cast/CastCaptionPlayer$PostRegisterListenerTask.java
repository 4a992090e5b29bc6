package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Takes a permit on the calling thread and hands it to the posted task, which releases it. The
 * permit stays held from this point until that task has run.
 */
public final class CastCaptionPlayer$PostRegisterListenerTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until a permit is free. An interrupt is rethrown unchecked instead of being
			// swallowed.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostRegisterListenerTask$RegisterListenerTask(this.lock, this.done, this.owner, this.observer));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostRegisterListenerTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner, CastCaptionPlayer$VolumeObserver observer) {
		this.lock = lock;
		this.handler = handler;
		this.done = done;
		this.owner = owner;
		this.observer = observer;
	}

	final Semaphore lock;
	final Handler handler;
	final Semaphore done;
	final CastCaptionPlayer owner;
	final CastCaptionPlayer$VolumeObserver observer;
}
