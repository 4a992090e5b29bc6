package cast;

import bh.m0_2;

import com.google.android.gms.cast.framework.media.h_2;

import java.util.concurrent.Semaphore;

/**
 * Stores -1.0 when the first client check fails, otherwise the value divided by 1000.0.
 */
public final class CastCaptionPlayer$PostGetStreamTimeTask$GetStreamTimeTask implements Runnable {
	@Override
	public final void run() {
		try {
			m0_2 holder = this.holder;
			h_2 status = (h_2) this.target;
			double result;
			long dur;
			if (CastCaptionPlayer.getRemoteMediaClient(this.owner).m()) {
				if (CastCaptionPlayer.getRemoteMediaClient(this.owner).o()) {
					dur = CastCaptionPlayer.getRemoteMediaClient(this.owner).c() - CastCaptionPlayer.getRemoteMediaClient(this.owner).d();
					// A zero difference falls back to the last nonzero value, so the result does
					// not drop to 0 between updates. A nonzero difference becomes the new
					// fallback.
					if ((dur == 0L) && (CastCaptionPlayer.getLastKnownDuration(this.owner) != 0L)) {
						dur = CastCaptionPlayer.getLastKnownDuration(this.owner);
					} else if (dur != 0L) {
						CastCaptionPlayer.setLastKnownDuration(this.owner, dur);
					} else {
						dur = 0L;
					}
				} else {
					dur = status.l();
				}
				// e.g. 3600000 becomes 3600.0.
				result = dur / 1000.0;
			} else {
				result = -1.0;
			}
			holder.a = result;
		} finally {
			this.done.release();
			this.lock.release();
		}
	}

	public CastCaptionPlayer$PostGetStreamTimeTask$GetStreamTimeTask(m0_2 holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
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
