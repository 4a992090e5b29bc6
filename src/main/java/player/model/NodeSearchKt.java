package player.model;

public final class NodeSearchKt {

    // Numeric ids are parsed directly; any other id falls back to its string hash.
    public static final long toLongId(PlaylistItem entry) {
        bh.t_2.h(entry, "<this>");
        try {
            // A non-numeric id, or a number that overflows a long, falls back to the int hash. A
            // hashed id can therefore collide with a numeric one.
            return Long.parseLong(entry.getId(), kh.a_2.a(10));
        } catch (Exception e) {
            return entry.getId().hashCode();
        }
    }

    public static final PlaylistItem findByLongId(Playlist playlist, long id) {
        bh.t_2.h(playlist, "<this>");
        // items is searched before moreOf, and the first match wins. Null is returned when nothing
        // matches.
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

    public static final PlaylistItem findById(Playlist playlist, String id) {
        bh.t_2.h(playlist, "<this>");
        bh.t_2.h(id, "id");
        for (Object item : playlist.getItems()) {
            if (bh.t_2.d(((PlaylistItem) item).getId(), id)) {
                return (PlaylistItem) item;
            }
        }
        for (Object item : playlist.getMoreOf()) {
            if (bh.t_2.d(((PlaylistItem) item).getId(), id)) {
                return (PlaylistItem) item;
            }
        }
        return null;
    }
}
