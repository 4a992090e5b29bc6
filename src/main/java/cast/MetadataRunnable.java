package cast;

import java.util.concurrent.Semaphore;

import kotlin.jvm.internal.Ref.ObjectRef;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Reads the remote media client of the current cast session from value, which is cast to
 * SessionManager, and stores it in holder.element, or stores null when there is no session. Both
 * semaphores are released in finally, so a caller waiting on doneSemaphore can then read holder.
 * Unlike the other runnables, doneSemaphore must not be null here.
 */
public final class MetadataRunnable implements Runnable {

    final ObjectRef holder;
    final Object value;
    final Semaphore semaphore;
    final Semaphore doneSemaphore;

    public MetadataRunnable(ObjectRef holder, Object obj, Semaphore semaphore, Semaphore semaphore2) {
        this.holder = holder;
        this.value = obj;
        this.semaphore = semaphore;
        this.doneSemaphore = semaphore2;
    }

    @Override
    public final void run() {
        try {
            ObjectRef doubleHolder = holder;
            CastSession session = ((SessionManager) this.value).getCurrentCastSession();
            doubleHolder.element = session != null ? session.getRemoteMediaClient() : null;
        } finally {
            semaphore.release();
            doneSemaphore.release();
        }
    }
}
