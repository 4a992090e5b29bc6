package cast;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.EldeRioMediaSessionImpl;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import kotlin.collections.CollectionsKt;


/**
 * Builds a Cast load request from the player's queued state and sends it through the player's
 * remote media client on the handler's thread. Stored metadata, queued images and pending tracks
 * are consumed here. Images are copied into the metadata and the list is cleared. Pending tracks
 * are handed to the request and replaced with a new empty list, so each load carries only what was
 * queued since the last one. RemoteResultCallback receives the load result, and the permit taken
 * by LoadMediaPoster is released in finally even if building the request throws.
 */
public final class LoadMediaRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final String mimetype;
    final String uri;
    final boolean live;
    final String title;
    final double startTime;

    public LoadMediaRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player, String mimetype, String uri, boolean live, String title, double startTime) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.mimetype = mimetype;
        this.uri = uri;
        this.live = live;
        this.title = title;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        try {
            // Loading is set and the first-frame flag cleared first, so both are in effect even if
            // a later step throws; loading is cleared again once RemoteResultCallback runs the
            // ready steps.
            CastCaptionPlayer.access$setLoading(player, true);
            CastCaptionPlayer.access$setFirstFrameSent(player, false);
            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder()
                    .setContentType(mimetype)
                    .setContentUrl(uri)
                    .setStreamType(live ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED);
            Intrinsics.checkNotNullExpressionValue(mediaInfoBuilder, "setStreamType(...)");
            MediaMetadata metadata = CastCaptionPlayer.access$getMetadata(player);
            // Stored metadata, when present, is reused and changed in place, so the title put
            // below overwrites any earlier title on that same object.
            if (metadata == null) {
                metadata = new MediaMetadata(player.getOwner().hasNext() ? MediaMetadata.MEDIA_TYPE_MUSIC_TRACK : MediaMetadata.MEDIA_TYPE_MOVIE);
            }

            metadata.putString("com.google.android.gms.cast.metadata.TITLE", title);

            // The media session gets the first queued image's URL as a string, or null when no
            // image is queued or it has no URL. This has to happen before the list is cleared
            // below.
            EldeRioMediaSessionImpl localSession = player.getOwner().getMediaSession();
            WebImage firstImage = (WebImage) CollectionsKt.firstOrNull(CastCaptionPlayer.access$getImages(player));
            Uri startImage = firstImage != null ? firstImage.getUrl() : null;
            localSession.setImageUrl(startImage != null ? startImage.toString() : null);

            for (final WebImage image : (List<WebImage>) CastCaptionPlayer.access$getImages(player)) {
                metadata.addImage(image);
            }
            // Clearing after the copy means each queued image is attached to one load only.
            CastCaptionPlayer.access$getImages(player).clear();

            mediaInfoBuilder.setMetadata(metadata);
            // The builder keeps the old list and the field is pointed at a fresh list, so tracks
            // queued later do not reach this request.
            mediaInfoBuilder.setMediaTracks(CastCaptionPlayer.access$getPendingTracks(player));
            CastCaptionPlayer.access$setPendingTracks(player, new ArrayList<>());
            // startTime goes to the item in seconds and to the queue in milliseconds, truncated: 12.5
            // becomes 12500.
            MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                    .setQueueData(
                            new MediaQueueData.Builder()
                                    .setItems(CollectionsKt.listOf(new MediaQueueItem[]{
                                            new MediaQueueItem.Builder(mediaInfoBuilder.build())
                                                    .setAutoplay(true)
                                                    .setStartTime(startTime)
                                                    .build()}))
                                    .setRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_OFF)
                                    .setStartIndex(0)
                                    .setStartTime((long) (1000 * startTime))
                                    .build())
                    .build();
            EldeRioLog.logger.verbose("[CCPlayer]", "setMediaItem " + request);
            // The callback runs when the receiver answers, but the permit is released in finally
            // as soon as load returns, not when the result arrives.
            CastCaptionPlayer.access$getRemoteMediaClient(player).load(request).setResultCallback(new RemoteResultCallback<>(player));
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
