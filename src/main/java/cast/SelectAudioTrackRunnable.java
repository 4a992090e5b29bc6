package cast;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;
import java.util.concurrent.Semaphore;

import kotlin.collections.CollectionsKt;

/**
 * Chooses the audio track to activate in three passes of falling strictness. First it wants getType() ==
 * 2 with matching language and id, then id alone, then the first track of that language.
 */
public final class SelectAudioTrackRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    final CastCaptionPlayer player;
    final String language;
    final long id;

    public SelectAudioTrackRunnable(Semaphore semaphore, Semaphore doneSemaphore, CastCaptionPlayer player, String language, long id) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.player = player;
        this.language = language;
        this.id = id;
    }

    @Override
    public final void run() {
        try {
            MediaStatus mediaStatus = CastCaptionPlayer.access$getRemoteMediaClient(player).getMediaStatus();
            MediaInfo mediaInfo;
            List<MediaTrack> mediaTracks;
            // A missing status, media info or track list falls back to an empty list, so the passes
            // below need no null checks of their own.
            if (mediaStatus == null
                    || (mediaInfo = mediaStatus.getMediaInfo()) == null
                    || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
                mediaTracks = CollectionsKt.emptyList();
            }

            MediaTrack track = null;
            // check for exact match
            for (final MediaTrack mediaTrack : mediaTracks) {
                if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO
                        && Intrinsics.areEqual(mediaTrack.getLanguage(), language)
                        && mediaTrack.getId() == id) {
                    track = mediaTrack;
                    break;
                }
            }

            if (track == null) {
                // check match by track id only
                for (final MediaTrack mediaTrack : mediaTracks) {
                    if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO
                            && mediaTrack.getId() == id) {
                        track = mediaTrack;
                        break;
                    }
                }

                // fall back to the first track of that language
                if (track == null) {
                    for (final MediaTrack mediaTrack : mediaTracks) {
                        if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO
                                && Intrinsics.areEqual(mediaTrack.getLanguage(), language)) {
                            track = mediaTrack;
                            break;
                        }
                    }
                }
            }

            // With no match the active track is left unchanged. The permits are still released in
            // finally, so a waiting caller is never left blocked.
            if (track != null) {
                CastCaptionPlayer.access$replaceActiveTrack(player, MediaTrack.TYPE_AUDIO, track.getId());
            }
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
