package cast;

import android.net.Uri;

import bh.t_2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.f_2;

import de.briritra.elderio.lib.PlayerLog;
import de.briritra.elderio.lib.PlayerMediaSession;

import j9.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import ng.q_2;

import t9.a_2;

/**
 * Builds one load request from the metadata, images and tracks the player has gathered, then sends
 * it. The outcome is handled later by RemoteResultCallback.
 */
public final class LoadMediaRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final String contentId;
    final String contentType;
    final boolean live;
    final String title;
    final double startTime;

    public LoadMediaRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player, String contentId, String contentType, boolean live, String title, double startTime) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.contentId = contentId;
        this.contentType = contentType;
        this.live = live;
        this.title = title;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            // Active is set before the request is built; it is cleared again when the result is
            // handled.
            CastCaptionPlayer.setActive(player, true);
            CastCaptionPlayer.setLoading(player, false);
            MediaInfo.a_2 mediaInfoBuilder = new MediaInfo.a_2()
                    .b(contentId)
                    .c(contentType)
                    .f(live ? 2 : 1);
            t_2.g(mediaInfoBuilder, "setStreamType(...)");
            g_2 metadata = CastCaptionPlayer.getMetadata(player);
            if (metadata == null) {
                // Stored metadata is reused when present. Otherwise a new one is made, of type 3
                // for audio-only owners and type 1 otherwise.
                metadata = new g_2(player.getOwner().isAudioOnly() ? 3 : 1);
            }

            metadata.x("com.google.android.gms.cast.metadata.TITLE", title);

            PlayerMediaSession localSession = player.getOwner().getMediaSession();
            // Artwork comes from the first image only, or is null when there are no images. This
            // must run before the list is cleared below.
            a_2 firstImage = (a_2) q_2.T(CastCaptionPlayer.getImages(player));
            Uri startImage = firstImage != null ? firstImage.i() : null;
            localSession.setArtworkUrl(startImage != null ? startImage.toString() : null);

            for (final a_2 image : (List<a_2>) CastCaptionPlayer.getImages(player)) {
                metadata.g(image);
            }
            // The images are used up by this load. A later load starts without them unless they
            // are gathered again.
            CastCaptionPlayer.getImages(player).clear();

            mediaInfoBuilder.e(metadata);
            mediaInfoBuilder.d(CastCaptionPlayer.getMediaTracks(player));
            // Replaced rather than cleared, so the list just handed to the builder stays intact.
            CastCaptionPlayer.setMediaTracks(player, new ArrayList<>());
            // startTime goes to the item in seconds and to e() in milliseconds, truncated: 12.5
            // becomes 12500.
            com.google.android.gms.cast.d_2 request = new com.google.android.gms.cast.d_2.a_2()
                    .g(
                            new f_2.a_2()
                                    .b(q_2.p(new com.google.android.gms.cast.g_2[]{
                                            new com.google.android.gms.cast.g_2.a_2(mediaInfoBuilder.a())
                                                    .b(true)
                                                    .c(startTime)
                                                    .a()}))
                                    .c(0)
                                    .d(0)
                                    .e((long) (1000 * startTime))
                                    .a())
                    .a();
            PlayerLog.logger.verbose("[CCPlayer]", "setMediaItem " + request);
            CastCaptionPlayer.getRemoteMediaClient(player).t(request).b(new RemoteResultCallback<>(player));
        } finally {
            // Runs once the request has been sent. The result arrives later, and that path takes
            // its own permit.
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
