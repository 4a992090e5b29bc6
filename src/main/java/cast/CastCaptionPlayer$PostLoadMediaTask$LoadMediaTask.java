package cast;

import java.util.concurrent.Semaphore;

/**
 * The session listener is only registered when a session exists. The permit and the optional done
 * semaphore are released whatever happens.
 */
public final class CastCaptionPlayer$PostLoadMediaTask$LoadMediaTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Both client calls receive the same status callback, in this order.
			CastCaptionPlayer.getRemoteMediaClient(this.owner).M(CastCaptionPlayer.getStatusCallback(this.owner));
			CastCaptionPlayer.getRemoteMediaClient(this.owner).B(CastCaptionPlayer.getStatusCallback(this.owner));
			k9.d_2 session = CastCaptionPlayer.getSessionManager(this.owner).c();
			if (session != null) {
				session.s(CastCaptionPlayer.getSessionListener(this.owner));
			}
		} finally {
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostLoadMediaTask$LoadMediaTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
}
