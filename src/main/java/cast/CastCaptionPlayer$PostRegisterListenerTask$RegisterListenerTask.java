package cast;

import java.util.concurrent.Semaphore;

/**
 * Runs on the handler's thread. Without a current session nothing is registered, but the permit is
 * still returned.
 */
public final class CastCaptionPlayer$PostRegisterListenerTask$RegisterListenerTask implements Runnable {
	@Override
	public final void run() {
		try {
			k9.d_2 session = CastCaptionPlayer.getSessionManager(this.owner).c();
			if (session != null) {
				session.o(this.observer);
			}
		} finally {
			// Returns the permit taken by the posting task even if registration throws. The done
			// semaphore is optional and is signalled only when given.
			this.lock.release();
			if (this.done != null) {
				this.done.release();
			}
		}
	}

	public CastCaptionPlayer$PostRegisterListenerTask$RegisterListenerTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner, CastCaptionPlayer$VolumeObserver observer) {
		this.lock = lock;
		this.done = done;
		this.owner = owner;
		this.observer = observer;
	}

	final Semaphore lock;
	final Semaphore done;
	final CastCaptionPlayer owner;
	final CastCaptionPlayer$VolumeObserver observer;
}
