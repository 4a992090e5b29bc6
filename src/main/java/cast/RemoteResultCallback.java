package cast;

import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.briritra.elderio.lib.EldeRioLog;

import java.util.concurrent.Semaphore;

import kotlin.collections.ArraysKt;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Receives the result of the load sent by LoadMediaRunnable and turns it into the player's ready
 * events. The result's status is never inspected, so the ready steps follow any answer as long as
 * the player is not released. On the player's UI thread they run inline. On any other thread, a
 * ReadyPoster goes to the shared executor, which waits for a permit and posts ReadyRunnable to the
 * player's handler.
 */
final class RemoteResultCallback<R extends Result> implements ResultCallback {

    final CastCaptionPlayer player;

    RemoteResultCallback(CastCaptionPlayer player) {
        this.player = player;
    }

    @Override
    public void onResult(Result result) {
        // The generic override casts to MediaChannelResult, so any other Result type throws
        // ClassCastException here.
        onResult((RemoteMediaClient.MediaChannelResult) result);
    }

    public final void onResult(RemoteMediaClient.MediaChannelResult it) {
        Intrinsics.checkNotNullParameter(it, "it");

        CastCaptionPlayer castCaptionPlayer = player;
        // A released player gets no events; only a verbose log of the current stack trace, joined
        // with commas, is written.
        if (castCaptionPlayer.isReleased()) {
            EldeRioLog.Logger logger = EldeRioLog.logger;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            logger.verbose("[Threading]", "run: destroyed " + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore semaphore = castCaptionPlayer.getConcurrencySemaphore();
            Handler handler = castCaptionPlayer.getHandler();
            // The inline path takes no permit, so it is not ordered against tasks still waiting on
            // the semaphore.
            if (Intrinsics.areEqual(Thread.currentThread(), castCaptionPlayer.getUiThread())) {
                castCaptionPlayer.sendEvent(PlayerEventType.LOADEDMETADATA, null);
                castCaptionPlayer.sendEvent(PlayerEventType.CANPLAY, null);
                CastCaptionPlayer.access$setLoading(castCaptionPlayer, false);
                CastCaptionPlayer.access$getCastCallback(castCaptionPlayer).onStatusUpdated();
                CastCaptionPlayer.access$getCastCallback(castCaptionPlayer).onProgressUpdated(CastCaptionPlayer.access$getRemoteMediaClient(castCaptionPlayer).getApproximateStreamPosition(), CastCaptionPlayer.access$getRemoteMediaClient(castCaptionPlayer).getStreamDuration());
            } else {
                // Passing null means no caller waits for completion; ReadyRunnable then releases
                // only the shared permit.
                BasePlayer.Companion.getExecutor().execute(new ReadyPoster(semaphore, handler, null, castCaptionPlayer));
            }
        }
    }
}
