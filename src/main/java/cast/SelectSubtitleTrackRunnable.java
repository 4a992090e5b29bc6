/*
 * Picks a text track of the wanted kind and language from the remote client's current media status
 * and makes it the active text track. This runs on the handler's thread after
 * SelectSubtitleTrackPoster has taken a permit. When no track matches, replaceActiveTrack is not
 * called. Permits are released in finally even when the status lookup or the track change throws.
 */
package cast;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.MediaStatus;

import java.util.List;
import java.util.concurrent.Semaphore;

import player.model.SubtitleKind;

/**
 * Chooses a text track with a matching language. The first pass also requires getSubtype() to
 * equal subtype, which is 2 for the closed-captions wire name and 1 otherwise.
 */
public final class SelectSubtitleTrackRunnable implements Runnable {

    final Semaphore semaphore;
    final Semaphore doneSemaphore;
    /**
     * kind is compared to the closed-captions wire name by equality. Any other value, null
     * included, selects subtitles.
     */
    final String kind;
    final CastCaptionPlayer player;
    /**
     * Matched exactly against each track's language; a null language matches only tracks whose
     * language is also null.
     */
    final String language;

    public SelectSubtitleTrackRunnable(Semaphore semaphore, Semaphore doneSemaphore, String kind, CastCaptionPlayer player, String language) {
        this.semaphore = semaphore;
        this.doneSemaphore = doneSemaphore;
        this.kind = kind;
        this.player = player;
        this.language = language;
    }

    @Override
    public final void run() {
        try {
            // A kind equal to the closed-captions wire name gives SUBTYPE_CAPTIONS, so only
            // caption tracks can match and the fallback pass below is skipped.
            int subtype = Intrinsics.areEqual(kind, SubtitleKind.CLOSED_CAPTIONS.getWireName()) ? MediaTrack.SUBTYPE_CAPTIONS : MediaTrack.SUBTYPE_SUBTITLES;

            MediaStatus mediaStatus = CastCaptionPlayer.access$getRemoteMediaClient(player).getMediaStatus();
            MediaTrack track = null;
            MediaInfo mediaInfo;
            List<MediaTrack> mediaTracks;
            // A null status, media info or track list leaves track null, and for subtitles the
            // second pass still gets a try.
            if (mediaStatus != null
                    && (mediaInfo = mediaStatus.getMediaInfo()) != null
                    && (mediaTracks = mediaInfo.getMediaTracks()) != null) {
                // The first matching track in list order wins.
                for (final MediaTrack mediaTrack : mediaTracks) {
                    if (mediaTrack.getType() == MediaTrack.TYPE_TEXT
                            && Intrinsics.areEqual(mediaTrack.getLanguage(), language)
                            && mediaTrack.getSubtype() == subtype) {
                        track = mediaTrack;
                        break;
                    }
                }
            }

            // A second pass runs only when subtype is 1 and accepts getSubtype() of 0 or -1;
            // subtype 2 gets no fallback. The status is read afresh from the client for this pass.
            if (track == null && subtype == MediaTrack.SUBTYPE_SUBTITLES) {
                MediaStatus mediaStatus2 = CastCaptionPlayer.access$getRemoteMediaClient(player).getMediaStatus();
                MediaInfo mediaInfo2;
                List<MediaTrack> mediaTracks2;
                if (mediaStatus2 != null
                        && (mediaInfo2 = mediaStatus2.getMediaInfo()) != null
                        && (mediaTracks2 = mediaInfo2.getMediaTracks()) != null) {
                    for (final MediaTrack mediaTrack : mediaTracks2) {
                        // A French subtitle request whose only French text track has unknown
                        // subtype finds nothing in the first pass, then picks that track here.
                        if (mediaTrack.getType() == MediaTrack.TYPE_TEXT
                                && Intrinsics.areEqual(mediaTrack.getLanguage(), language)
                                && (mediaTrack.getSubtype() == MediaTrack.SUBTYPE_NONE
                                || mediaTrack.getSubtype() == MediaTrack.SUBTYPE_UNKNOWN)) {
                            track = mediaTrack;
                            break;
                        }
                    }
                }
            }

            if (track != null) {
                // The id comes from whichever pass matched first; the second pass never runs once
                // the first has found a track.
                CastCaptionPlayer.access$replaceActiveTrack(player, MediaTrack.TYPE_TEXT, track.getId());
            }
        } finally {
            semaphore.release();

            if (doneSemaphore != null) doneSemaphore.release();
        }
    }
}
