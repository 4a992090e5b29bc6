package cast;

import bh.m0_2;

import de.briritra.elderio.lib.EldeRioLog;

import java.util.concurrent.Semaphore;

import k9.q_2;

/**
 * Writes the result into the holder, then releases done and the lock. Here done must be non-null,
 * because it is released without a check.
 */
public final class CastCaptionPlayer$PostGetVolumeTask$GetVolumeTask implements Runnable {
	@Override
	public final void run() {
		try {
			m0_2 holder = this.holder;
			q_2 sessionManager = (q_2) this.target;
			// A pending value, when present, is returned instead of the session's value, so a read
			// right after a set gives back what was set.
			Number pendingVolume = CastCaptionPlayer.getSessionListener(this.owner).getPendingVolume();
			double volume;
			if (pendingVolume != null) {
				volume = pendingVolume.doubleValue();
				EldeRioLog.Logger logger = EldeRioLog.logger;
				String message = "get (cached) cast volume " + volume;
				logger.verbose("[CCPlayer]", message);
				volume = pendingVolume.doubleValue();
			} else {
				k9.d_2 session = sessionManager.c();
				// With no session the result is 0.0, not a failure marker.
				volume = (session != null) ? session.r() : 0.0;

				EldeRioLog.Logger logger = EldeRioLog.logger;
				String message = "get cast volume " + volume;
				logger.verbose("[CCPlayer]", message);
			}
			holder.a = volume;
		} finally {
			// Done is released after the holder is written, so a caller waiting on it sees the
			// stored volume.
			this.done.release();
			this.lock.release();
		}
	}

	public CastCaptionPlayer$PostGetVolumeTask$GetVolumeTask(m0_2 holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
		this.holder = holder;
		this.target = target;
		this.done = done;
		this.lock = lock;
		this.owner = owner;
	}

	final m0_2 holder;
	final Object target;
	final Semaphore done;
	final Semaphore lock;
	final CastCaptionPlayer owner;
}
