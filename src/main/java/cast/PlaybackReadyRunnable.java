package cast;

import java.util.concurrent.Semaphore;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

/**
 * Marks the remote media as ready on the handler thread. Unlike ReadyRunnable, it also clears
 * loading and sets skipSeek and skipLoad.
 */
public final class PlaybackReadyRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;

    public PlaybackReadyRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
    }

    @Override
    public final void run() {
        try {
            // Loading is cleared before LOADEDMETADATA and CANPLAY go out. The status callback is
            // started before it is given the client's current e() and l().
            CastCaptionPlayer.setLoading(player, false);
            BasePlayer.dispatchEvent(player, PlayerEventType.LOADEDMETADATA, null, false, 6, null);
            BasePlayer.dispatchEvent(player, PlayerEventType.CANPLAY, null, false, 6, null);
            CastCaptionPlayer.setActive(player, false);
            CastCaptionPlayer.getStatusCallback(player).start();
            CastCaptionPlayer.getStatusCallback(player).update(CastCaptionPlayer.getRemoteMediaClient(player).e(), CastCaptionPlayer.getRemoteMediaClient(player).l());
            CastCaptionPlayer.setSkipSeek(player, true);
            player.setSkipLoad(false);
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
