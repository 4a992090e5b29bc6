package cast;

import java.util.concurrent.Semaphore;

/**
 * Runs on the handler's thread. The permit is returned in finally, so a throwing reset cannot
 * leave it held.
 */
public final class CastCaptionPlayer$PostResetTask$ResetTask implements Runnable {
	@Override
	public final void run() {
		try {
			CastCaptionPlayer.setActiveTrack(this.owner, 1, null);
		} finally {
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostResetTask$ResetTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
