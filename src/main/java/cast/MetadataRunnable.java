package cast;

import java.util.concurrent.Semaphore;

import bh.m0_2;

import k9.d_2;
import k9.q_2;

/**
 * Reads a value from the current session into holder for a caller waiting on doneSemaphore.
 */
public final class MetadataRunnable implements Runnable {

    final m0_2 holder;
    final Object value;
    final Semaphore semaphore;
    final Semaphore doneSemaphore;

    public MetadataRunnable(m0_2 holder, Object obj, Semaphore semaphore, Semaphore semaphore2) {
        this.holder = holder;
        this.value = obj;
        this.semaphore = semaphore;
        this.doneSemaphore = semaphore2;
    }

    @Override
    public final void run() {
        try {
            m0_2 doubleHolder = holder;
            d_2 session = ((q_2) this.value).c();
            // holder.a is null when there is no session.
            doubleHolder.a = session != null ? Double.valueOf(session.q()) : null;
        } finally {
            semaphore.release();
            // Released without a null check, so doneSemaphore must be supplied.
            doneSemaphore.release();
        }
    }
}
