package cast;

import android.os.Handler;

import java.util.concurrent.Semaphore;

/**
 * Takes the shared permit before posting. The posted task releases it, so registration is
 * serialised with the other posted tasks.
 */
public final class CastCaptionPlayer$PostRegisterCallbackTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Blocks until a permit is free. An interrupt is rethrown unchecked.
			this.lock.acquire();
			this.handler.post(new CastCaptionPlayer$PostRegisterCallbackTask$RegisterCallbackTask(this.lock, this.done, this.owner, this.callback));
		} catch (Throwable thrown) {
			// sneakyThrow only returns a type for the throw statement; it never returns normally.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions such as InterruptedException without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	public CastCaptionPlayer$PostRegisterCallbackTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner, CastCaptionPlayer$CastPlayerCallback callback) {
		this.lock = lock;
		this.handler = handler;
		this.done = done;
		this.owner = owner;
		this.callback = callback;
	}

	final Semaphore lock;
	final Handler handler;
	final Semaphore done;
	final CastCaptionPlayer owner;
	final CastCaptionPlayer$CastPlayerCallback callback;
}
