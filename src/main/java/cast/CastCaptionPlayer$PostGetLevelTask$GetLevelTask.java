package cast;

import bh.m0_2;

import com.google.android.gms.cast.h_2;

import java.util.concurrent.Semaphore;

public final class CastCaptionPlayer$PostGetLevelTask$GetLevelTask implements Runnable {
	@Override
	public final void run() {
		try {
			m0_2 holder = this.holder;
			h_2 status = ((com.google.android.gms.cast.framework.media.h_2) this.target).i();
			// -1.0 when no status object is available. The value is narrowed to float before it is
			// stored.
			float level = status != null ? (float) status.C() : -1.0F;
			holder.a = level;
		} finally {
			// Released in finally, so a throwing read still wakes the caller.
			this.done.release();
			this.lock.release();
		}
	}

	public CastCaptionPlayer$PostGetLevelTask$GetLevelTask(m0_2 holder, Object target, Semaphore done, Semaphore lock) {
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
