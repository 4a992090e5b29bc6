package cast;

import bh.m0_2;

import com.google.android.gms.cast.framework.media.h_2;

import java.util.concurrent.Semaphore;

public final class CastCaptionPlayer$PostGetDurationTask$GetDurationTask implements Runnable {
	@Override
	public final void run() {
		try {
			// Stored as returned, with no division by 1000 and no -1 fallback, unlike the position
			// and stream-time reads.
			this.holder.a = ((h_2) this.target).r();
		} finally {
			this.done.release();
			this.lock.release();
		}
	}

	public CastCaptionPlayer$PostGetDurationTask$GetDurationTask(m0_2 holder, Object target, Semaphore done, Semaphore lock) {
		this.holder = holder;
		this.target = target;
		this.done = done;
		this.lock = lock;
	}

	final m0_2 holder;
	final Object target;
	final Semaphore done;
	final Semaphore lock;
}
