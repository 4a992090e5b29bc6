package cast;

import android.os.Handler;

import bh.t_2;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

import com.google.android.gms.cast.framework.media.h_2;

import de.briritra.elderio.lib.PlayerLog;

import java.util.concurrent.Semaphore;

import ng.k_2;

import r9.m_2;
import r9.n_2;

/**
 * Handles the result of the load request sent by LoadMediaRunnable.
 */
final class RemoteResultCallback<R extends m_2> implements n_2 {

    final CastCaptionPlayer player;

    RemoteResultCallback(CastCaptionPlayer player) {
        this.player = player;
    }

    @Override
    public void a(m_2 result) {
        // A result of any other type fails here with ClassCastException.
        onResult((h_2.c_2) result);
    }

    public final void onResult(h_2.c_2 it) {
        t_2.h(it, "it");

        CastCaptionPlayer castCaptionPlayer = player;
        // When getPlaybackReady is true, no events are dispatched. Only a verbose log of the
        // current stack is written.
        if (BasePlayer.getPlaybackReady(castCaptionPlayer)) {
            PlayerLog.Logger logger = PlayerLog.logger;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            t_2.g(stackTrace, "getStackTrace(...)");
            logger.verbose("[Threading]", "run: destroyed " + k_2.V(stackTrace, ", ", null, null, 0, null, null, 62, null));
        } else {
            Semaphore semaphore = BasePlayer.getConcurrencySemaphore(castCaptionPlayer);
            Handler handler = BasePlayer.getHandler(castCaptionPlayer);
            // On the UI thread the ready steps run at once without taking the semaphore. On any
            // other thread ReadyPoster waits for a permit and posts them to the handler, with no
            // doneSemaphore to signal.
            if (t_2.d(Thread.currentThread(), BasePlayer.getUiThread(castCaptionPlayer))) {
                BasePlayer.dispatchEvent(castCaptionPlayer, PlayerEventType.LOADEDMETADATA, null, false, 6, null);
                BasePlayer.dispatchEvent(castCaptionPlayer, PlayerEventType.CANPLAY, null, false, 6, null);
                CastCaptionPlayer.setActive(castCaptionPlayer, false);
                CastCaptionPlayer.getStatusCallback(castCaptionPlayer).start();
                CastCaptionPlayer.getStatusCallback(castCaptionPlayer).update(CastCaptionPlayer.getRemoteMediaClient(castCaptionPlayer).e(), CastCaptionPlayer.getRemoteMediaClient(castCaptionPlayer).l());
            } else {
                BasePlayer.Companion.getExecutor(BasePlayer.companion).execute(new ReadyPoster(semaphore, handler, null, castCaptionPlayer));
            }
        }
    }
}
