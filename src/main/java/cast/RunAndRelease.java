/*
 * Stops the remote media client of a CastCaptionPlayer, then returns one permit to the acquire
 * semaphore and, when present, one to a second semaphore.
 */
package cast;

import java.util.concurrent.Semaphore;

public final class RunAndRelease implements Runnable {
    final Semaphore acquireSemaphore;
    final Semaphore optionalSemaphore;
    final CastCaptionPlayer castCaptionPlayer;

    public RunAndRelease(
            Semaphore acquireSemaphore,
            Semaphore optionalSemaphore,
            CastCaptionPlayer castCaptionPlayer
    ) {
        this.acquireSemaphore = acquireSemaphore;
        this.optionalSemaphore = optionalSemaphore;
        this.castCaptionPlayer = castCaptionPlayer;
    }

    public final void run() {
        try {
            CastCaptionPlayer.access$getRemoteMediaClient(castCaptionPlayer).stop();
        } finally {
            // These releases sit in finally, so a failing stop still frees the permits and threads
            // waiting on them are not left blocked.
            acquireSemaphore.release();
            // A null second semaphore means only the acquire permit is returned.
            if(optionalSemaphore != null){
                optionalSemaphore.release();
            }
        }
    }
}
