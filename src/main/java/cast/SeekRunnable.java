package cast;

import com.google.android.gms.cast.MediaSeekOptions;

import java.util.concurrent.Semaphore;

/**
 * Seeks the player's remote media client, on the handler's thread, to a millisecond position
 * derived from seconds. It releases the permit taken by SeekPoster, and doneSemaphore when given,
 * in finally, so a failing seek does not leave later work waiting.
 */
public final class SeekRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final double seconds;

    public SeekRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player, double seconds) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        try {
            long position;
            // For a live stream, seconds is an offset added to the seekable range start; otherwise
            // it is an absolute position. Truncated to milliseconds, 12.3456 s becomes 12345 ms.
            if (CastCaptionPlayer.access$getRemoteMediaClient(player).isLiveStream()) {
                // A seekable range starting at 60000 ms with seconds 5.0 gives 65000 ms.
                position = CastCaptionPlayer.access$getRemoteMediaClient(player).getApproximateLiveSeekableRangeStart() + (long)(seconds * 1000);
            } else {
                position = (long)(seconds * 1000);
            }
            // The pending result of seek is not observed, so the permit is freed once the request
            // is sent, before the receiver has finished seeking.
            CastCaptionPlayer.access$getRemoteMediaClient(player).seek(new MediaSeekOptions.Builder()
                    .setPosition(position).build());
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
