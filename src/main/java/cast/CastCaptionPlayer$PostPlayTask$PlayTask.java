package cast;

import java.util.concurrent.Semaphore;

/**
 * Runs on the handler's thread. The finally block returns the permit and signals done only when it
 * is non-null.
 */
public final class CastCaptionPlayer$PostPlayTask$PlayTask implements Runnable {
	@Override
	public final void run() {
		try {
			CastCaptionPlayer.getRemoteMediaClient(this.owner).w();
		} finally {
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostPlayTask$PlayTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
