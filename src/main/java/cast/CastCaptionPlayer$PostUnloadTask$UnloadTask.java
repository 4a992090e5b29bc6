package cast;

import java.util.concurrent.Semaphore;

/**
 * Runs on the handler's thread. The permit and the optional done are released even if the client
 * call throws.
 */
public final class CastCaptionPlayer$PostUnloadTask$UnloadTask implements Runnable {
	@Override
	public final void run() {
		try {
			CastCaptionPlayer.getRemoteMediaClient(this.owner).u();
		} finally {
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostUnloadTask$UnloadTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
