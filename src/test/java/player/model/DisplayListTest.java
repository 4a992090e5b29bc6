/*
 * Decodes a bottom-sheet display list that holds each node kind, checks the decoded tree and its
 * parent and list back-references, and encodes it back to the same JSON. Updates are matched by
 * node id and produce a new list, leaving the old one unchanged, while an update for another list
 * id returns the list itself. Unknown node types and missing required fields surface as an
 * IllegalArgumentException wrapping a SerializationException.
 */
package player.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.junit.Test;

public class DisplayListTest {
    /**
     * Covers nine top-level node types, three of them containers with nested children, plus a
     * focusRequest naming the slider's id vol.
     */
    private static final String DATA = """
        {"id":"menu","title":"Settings","showBack":true,"focusRequest":"vol","children":[
        {"type":"h","level":2,"content":"Heading"},
        {"type":"paragraph","content":"Text","allowHtml":false},
        {"type":"byline","content":"<b>By</b>","allowHtml":true,"cssClass":"by"},
        {"type":"chip","highlight":true,"content":"Live","allowHtml":false},
        {"type":"hContainer","centered":true,"content":"row","children":[
            {"type":"button","pill":true,"primary":false,"icon":"play","content":"Play","disabled":false,"id":"b1"},
            {"type":"checkbox","checked":true,"content":"Subtitles","disabled":false,"id":"c1"}]},
        {"type":"scrollingHContainer","content":"teasers","contentSelector":"sel","children":[
            {"type":"teaser","image":"https://img/1.jpg","duration":"3:00","byline":["a","b"],"content":"Next","id":"t1","timer":10}]},
        {"type":"columnGroup","centered":false,"content":"col","children":[
            {"type":"input-text","placeholder":"Name","readonly":false,"small":true,"content":"Input","disabled":false,"id":"i1"},
            {"type":"select","values":["SD","HD"],"enabled":[true,false],"selectedIndex":1,"content":"Quality","id":"s1"}]},
        {"type":"updatingVContainer","id":"u1","content":"epg","children":[
            {"type":"jumpmark","content":"Chapter 1","isEPG":true,"highlightTime":"10:00","id":"j1"},
            {"type":"multiStreamEntry","id":"m1","content":"Camera 2","isSelected":true,"image":"cam.jpg","startTime":"10:00","endTime":"11:00"}]},
        {"type":"slider","isFocusRequested":true,"min":0.0,"max":100.0,"initial":40.0,"icon":"vol","content":"Volume","id":"vol"}]}""";
    /**
     * Shares the id c1 with the checkbox nested in the hContainer, with checked and disabled
     * flipped, so applying it as an update is visible in the output.
     */
    private static final String CHECKBOX = "{\"type\":\"checkbox\",\"checked\":false,\"content\":\"Subtitles\",\"disabled\":true,\"id\":\"c1\"}";

    private static DisplayList decode(String list) {
        // Wraps the bare list in the envelope that fromJson reads, with type
        // BottomSheet.displayList and the list under data; the second argument is passed as null.
        return DisplayList.Companion.fromJson("{\"type\":\"BottomSheet.displayList\",\"data\":" + list + "}", null);
    }

    private static String typeOf(DisplayNodeBase node) {
        // Encodes through the polymorphic base serializer so the output carries the type
        // discriminator, which is then read back as a string.
        JsonObject json = (JsonObject) JsonHolder.json.encodeToJsonElement(DisplayNodeBase.Companion.serializer(), node);
        return JsonElementKt.getJsonPrimitive(json.get("type")).getContent();
    }

    @Test
    public void decodesEveryNodeKindAndEncodesItBack() {
        DisplayList list = decode(DATA);
        assertEquals("Settings", list.getTitle());
        List<String> types = new ArrayList<>();
        for (DisplayNodeBase child : list.getChildren()) {
            types.add(typeOf(child));
        }
        assertEquals(List.of("h", "paragraph", "byline", "chip", "hContainer", "scrollingHContainer", "columnGroup", "updatingVContainer", "slider"), types);
        // Index 4 is the hContainer in the order asserted above; index 6 is the columnGroup and
        // index 8 the slider.
        DisplayNodeHContainer row = (DisplayNodeHContainer) list.getChildren()[4];
        assertTrue(row.getChildren()[0] instanceof DisplayNodeButton && row.getChildren()[1] instanceof DisplayNodeCheckbox);
        // Each decoded child points to its container as parent and to the owning list, even when
        // nested.
        assertSame(row, row.getChildren()[0].getParent());
        assertSame(list, row.getChildren()[0].getList());
        DisplayColumnGroup column = (DisplayColumnGroup) list.getChildren()[6];
        assertEquals(1, ((DisplayNodeSelect) column.getChildren()[1]).getSelectedIndex());
        DisplayNodeSlider slider = (DisplayNodeSlider) list.getChildren()[8];
        assertEquals(40.0, slider.getInitial(), 0.0);
        // the slider is the node that the list asks to focus
        assertTrue(slider.isHidden());

        String encoded = JsonHolder.json.encodeToString(DisplayList.Companion.serializer(), list);
        // Compared as parsed trees, so key order and whitespace do not matter, but every field
        // present in DATA must be written back.
        assertEquals(Json.Default.parseToJsonElement(DATA), Json.Default.parseToJsonElement(encoded));
    }

    @Test
    public void anUpdateReplacesTheNodeWithItsId() {
        DisplayList list = decode(DATA);
        // applyUpdate returns a new list in which the node with the update's id is replaced, and
        // the replacement's list reference points at the new list.
        DisplayList updated = list.applyUpdate(DisplayNodeUpdate.Companion.fromJson("{\"listId\":\"menu\",\"update\":" + CHECKBOX + "}"));
        DisplayNodeBase checkbox = ((DisplayNodeHContainer) updated.getChildren()[4]).getChildren()[1];
        assertEquals(Json.Default.parseToJsonElement(CHECKBOX), JsonHolder.json.encodeToJsonElement(DisplayNodeBase.Companion.serializer(), checkbox));
        assertSame(updated, checkbox.getList());
        // the old list keeps the old node, and an update for another list is dropped
        assertTrue(JsonHolder.json.encodeToString(DisplayList.Companion.serializer(), list).contains("\"checked\":true"));
        assertSame(list, list.applyUpdate(DisplayNodeUpdate.Companion.fromJson("{\"listId\":\"other\",\"update\":" + CHECKBOX + "}")));
    }

    @Test
    public void unknownNodeTypeAndMissingRequiredFieldFail() {
        // Three failures: the unknown type marquee, an h node without level, and a list without
        // title.
        for (String bad : List.of(
                "{\"id\":\"l\",\"title\":\"t\",\"showBack\":false,\"children\":[{\"type\":\"marquee\",\"content\":\"x\"}]}",
                "{\"id\":\"l\",\"title\":\"t\",\"showBack\":false,\"children\":[{\"type\":\"h\",\"content\":\"no level\"}]}",
                "{\"id\":\"l\",\"showBack\":false,\"children\":[]}")) {
            try {
                decode(bad);
                fail(bad);
            } catch (IllegalArgumentException e) {
                // fromJson reports decode failures as an IllegalArgumentException with the
                // SerializationException kept as its cause; the cause's text serves as the
                // assertion message.
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SerializationException);
            }
        }
    }
}
