package cast;

import kotlin.jvm.internal.Intrinsics;

import de.briritra.elderio.lib.EldeRioLog;

import java.util.concurrent.Semaphore;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

/**
 * Sets the cast session volume on the handler's thread from a value scaled by 100. The call is
 * skipped when the player's volume observer already holds that value as its last or pending
 * volume. Pending volume is recorded before the session call, so a repeat request for the same
 * value arriving before the receiver confirms it is dropped. The permit from VolumePoster is
 * released in the inner finally, and any throwable is rethrown unchecked.
 */
public final class VolumeRunnable implements Runnable {

    final Object value;
    final Semaphore semaphore;
    final float volume;
    final CastCaptionPlayer player;

    public VolumeRunnable(Object obj, Semaphore semaphore, float volume, CastCaptionPlayer castCaptionPlayer) {
        this.value = obj;
        this.semaphore = semaphore;
        this.volume = volume;
        this.player = castCaptionPlayer;
    }

    @Override
    public final void run() {
        try {
            Semaphore semaphore = this.semaphore;
            try {
                // value must be a SessionManager. Anything else throws here, and the permit is still
                // released.
                SessionManager castContext = (SessionManager) this.value;
                EldeRioLog.Logger logger = EldeRioLog.logger;
                logger.verbose("[CCPlayer]", "set cast volume " + this.volume);
                // Divides by 100: a volume of 75 becomes 0.75 before the comparisons and the
                // session call.
                double v = (double) this.volume / (double) 100;
                // Both checks compare exactly, so 0.75 and 0.7500001 count as different values and
                // the second would be sent.
                if (!Intrinsics.areEqual(CastCaptionPlayer.access$getVolumeObserver(player).getLastVolume(), v)
                        && !Intrinsics.areEqual(CastCaptionPlayer.access$getVolumeObserver(player).getPendingVolume(), v)) {
                    CastCaptionPlayer.access$getVolumeObserver(player).setPendingVolume(v);
                    CastSession session = castContext.getCurrentCastSession();
                    // Without a current session, the pending volume is still recorded, so a later
                    // request for the same value is skipped.
                    if (session != null) {
                        session.setVolume(v);
                    }
                } else {
                    logger.verbose("[CCPlayer]", "volume already matches, bail");
                }
            } finally {
                semaphore.release();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
