/*
 * Looks up playlist entries by string id or by a long key derived from it, scanning items before
 * moreOf and returning the first match, or null when nothing matches.
 */
package player.model;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public final class NodeSearchKt {

    // Numeric ids are parsed directly; any other id falls back to its string hash.
    public static final long toLongId(PlaylistItem entry) {
        Intrinsics.checkNotNullParameter(entry, "<this>");
        try {
            // For example, "42" gives 42 and "07" gives 7, so different strings can share a key.
            return Long.parseLong(entry.getId(), CharsKt.checkRadix(10));
        } catch (Exception e) {
            // This catch handles non-digit and out-of-range ids alike; the int hash is widened to
            // long, so it can equal a real numeric id.
            return entry.getId().hashCode();
        }
    }

    /**
     * Matches on derived keys, so any key shared through toLongId returns whichever entry comes
     * first.
     */
    public static final PlaylistItem findByLongId(Playlist playlist, long id) {
        Intrinsics.checkNotNullParameter(playlist, "<this>");
        for (Object item : playlist.getItems()) {
            if (toLongId((PlaylistItem) item) == id) {
                return (PlaylistItem) item;
            }
        }
        for (Object item : playlist.getMoreOf()) {
            if (toLongId((PlaylistItem) item) == id) {
                return (PlaylistItem) item;
            }
        }
        return null;
    }

    /**
     * Uses exact string equality in the same search order.
     */
    public static final PlaylistItem findById(Playlist playlist, String id) {
        Intrinsics.checkNotNullParameter(playlist, "<this>");
        Intrinsics.checkNotNullParameter(id, "id");
        for (Object item : playlist.getItems()) {
            if (Intrinsics.areEqual(((PlaylistItem) item).getId(), id)) {
                return (PlaylistItem) item;
            }
        }
        for (Object item : playlist.getMoreOf()) {
            if (Intrinsics.areEqual(((PlaylistItem) item).getId(), id)) {
                return (PlaylistItem) item;
            }
        }
        return null;
    }
}
