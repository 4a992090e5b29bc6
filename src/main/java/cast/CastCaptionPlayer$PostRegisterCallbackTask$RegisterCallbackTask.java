package cast;

import java.util.concurrent.Semaphore;

/**
 * Runs on the handler's thread. The permit is always returned, and the optional done is signalled
 * only when given.
 */
public final class CastCaptionPlayer$PostRegisterCallbackTask$RegisterCallbackTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Both calls get the same callback in this order, and 500 is passed to the second.
			CastCaptionPlayer.getRemoteMediaClient(this.owner).A(this.callback);
			CastCaptionPlayer.getRemoteMediaClient(this.owner).b(this.callback, 500);
		} finally {
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostRegisterCallbackTask$RegisterCallbackTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner, CastCaptionPlayer$CastPlayerCallback callback) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
		this.callback = callback;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
	final CastCaptionPlayer$CastPlayerCallback callback;
}
