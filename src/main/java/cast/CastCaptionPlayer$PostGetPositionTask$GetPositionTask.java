package cast;

import bh.m0_2;

import com.google.android.gms.cast.framework.media.h_2;

import java.util.concurrent.Semaphore;

public final class CastCaptionPlayer$PostGetPositionTask$GetPositionTask implements Runnable {
	@Override
	public final void run() {
		try {
			m0_2 holder = this.holder;
			h_2 mediaClient = (h_2) this.target;
			double position;
			long rawPosition;
			// When the check fails, -1.0 is stored as the no-value result rather than a position.
			if (CastCaptionPlayer.getRemoteMediaClient(this.owner).m()) {
				if (CastCaptionPlayer.getRemoteMediaClient(this.owner).o()) {
					// In this branch the result is a difference, e.g. 125000 - 5000 = 120000,
					// stored as 120.0.
					rawPosition = mediaClient.e() - CastCaptionPlayer.getRemoteMediaClient(this.owner).d();
				} else {
					rawPosition = mediaClient.e();
				}
				// Divided by 1000.0, e.g. 1500 becomes 1.5.
				position = rawPosition / 1000.0;
			} else {
				position = -1.0;
			}
			holder.a = position;
		} finally {
			this.done.release();
			this.lock.release();
		}
	}

	public CastCaptionPlayer$PostGetPositionTask$GetPositionTask(m0_2 holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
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
