/*
 * Decodes a playlist of items plus a separate moreOf list and looks entries up by string and long
 * id. It checks the outgoing page events, which encode with their Playlist.* type, and
 * SetPlaylist, which merges both lists with a divider. Incoming itemSelected and update events are
 * decoded too, and an update is split back into items and moreOf at its divider.
 */
package player.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class PlaylistTest {
    /**
     * Two items, one with a numeric id and one without, a null subtitle to round-trip, and one
     * moreOf entry.
     */
    private static final String PLAYLIST = """
        {"items":[{"title":"Episode 1","subtitle":null,"image":"https://img/1.jpg","id":"1001"},
                  {"title":"Episode 2","subtitle":"Part two","image":"https://img/2.jpg","id":"ep-2"}],
         "moreOf":[{"title":"Other show","subtitle":"More","image":"https://img/3.jpg","id":"3003"}],
         "currentIndex":1,"moreOfTitle":"More of this"}""";

    private static Json json() {
        // Every test reads the same shared instance from JsonHolder.
        return JsonHolder.getJson();
    }

    @Test
    public void decodesAPlaylistAndFindsItsItems() {
        Playlist playlist = json().decodeFromString(Playlist.Companion.serializer(), PLAYLIST);
        assertEquals(2, playlist.getItems().size());
        assertEquals("Part two", playlist.getItems().get(1).getSubtitle());
        assertEquals("More of this", playlist.getMoreOfTitle());
        assertEquals(1, playlist.getCurrentIndex());
        // numeric ids are their own long id, others fall back to the string hash; moreOf is searched too
        PlaylistItem other = playlist.getMoreOf().get(0);
        assertEquals(3003L, NodeSearchKt.toLongId(other));
        assertSame(other, NodeSearchKt.findByLongId(playlist, 3003L));
        assertSame(playlist.getItems().get(1), NodeSearchKt.findByLongId(playlist, "ep-2".hashCode()));
        assertSame(playlist.getItems().get(1), NodeSearchKt.findById(playlist, "ep-2"));
        assertNull(NodeSearchKt.findById(playlist, "missing"));
        // The round trip keeps the explicit null subtitle rather than dropping it.
        assertEquals(Json.Default.parseToJsonElement(PLAYLIST),
                Json.Default.parseToJsonElement(json().encodeToString(Playlist.Companion.serializer(), playlist)));
    }

    @Test
    public void encodesTheEventsSentToThePage() {
        Playlist playlist = json().decodeFromString(Playlist.Companion.serializer(), PLAYLIST);
        // Each outgoing event writes its type discriminator first, followed by its own fields.
        assertEquals("{\"type\":\"Playlist.skip\",\"forward\":true}", new Playlist.Skip(true).toJson());
        assertEquals("{\"type\":\"Playlist.skipToItem\",\"id\":\"ep-2\"}", new Playlist.SkipToItem("ep-2").toJson());
        assertEquals("{\"type\":\"Playlist.setCurrentIndex\",\"currentIndex\":2}", new Playlist.SetCurrentIndex(2).toJson());
        // items and moreOf travel as one list, divided where moreOf begins
        String set = new Playlist.SetPlaylist(playlist).toJson();
        // dividerPosition 2 equals the size of items, so the moreOf entry starts at index 2, and
        // dividerTitle carries moreOfTitle.
        assertEquals(Json.Default.parseToJsonElement("""
            {"type":"Playlist.setPlaylist","items":[
              {"title":"Episode 1","subtitle":null,"image":"https://img/1.jpg","id":"1001"},
              {"title":"Episode 2","subtitle":"Part two","image":"https://img/2.jpg","id":"ep-2"},
              {"title":"Other show","subtitle":"More","image":"https://img/3.jpg","id":"3003"}],
             "currentIndex":1,"dividerPosition":2,"dividerTitle":"More of this"}"""), Json.Default.parseToJsonElement(set));
    }

    @Test
    public void decodesThePagesPlaylistEvents() {
        // The unknown extra key is skipped, so the shared Json ignores unknown keys; autoplay and
        // afterDivider are decoded but not asserted.
        Playlist.ItemSelected selected = json().decodeFromString(Playlist.ItemSelected.Companion.serializer(), """
            {"type":"Playlist.itemSelected","item":{"title":"Episode 2","subtitle":null,"image":"i","id":"ep-2"},
             "index":1,"autoplay":true,"afterDivider":false,"extra":"ignored"}""");
        assertEquals("ep-2", selected.getItem().getId());
        assertEquals(1, selected.getIndex());
        Playlist.Update update = json().decodeFromString(Playlist.Update.Companion.serializer(), """
            {"type":"Playlist.update","currentIndex":0,"dividerPosition":1,"items":[
              {"title":"A","subtitle":null,"image":"a","id":"1"},{"title":"B","subtitle":null,"image":"b","id":"2"}]}""");
        // dividerPosition 1 divides the two incoming items: id 1 stays in items and id 2 moves to
        // moreOf.
        Playlist split = update.toPlaylist("More");
        assertEquals("1", split.getItems().get(0).getId());
        assertEquals("2", split.getMoreOf().get(0).getId());
        try {
            // type has no default on decode, so an event without it fails with type as the only
            // missing field.
            json().decodeFromString(Playlist.Skip.Companion.serializer(), "{\"forward\":true}");
            fail();
        } catch (MissingFieldException e) {
            assertEquals(java.util.List.of("type"), e.getMissingFields());
        }
    }

    @Test
    public void teasersRoundTripWithTheirShowAndPublisher() {
        // A teaser with a nested publication service and show, the show carrying its own publisher
        // object, must encode back to the same tree.
        String teaser = """
            {"availableTo":"2027-01-01","duration":1800,"id":"t1","shortTitle":"Short","personalized":false,
             "publicationService":{"name":"Channel","publisherType":"TV","partner":"ch","id":"p1"},
             "show":{"id":"s1","title":"Show","publisher":{"name":"Channel"},"synopsis":"About"},"subtitled":true,"type":"ondemand"}""";
        Teaser decoded = json().decodeFromString(Teaser.Companion.serializer(), teaser);
        assertEquals(Json.Default.parseToJsonElement(teaser),
                Json.Default.parseToJsonElement(json().encodeToString(Teaser.Companion.serializer(), decoded)));
    }
}
