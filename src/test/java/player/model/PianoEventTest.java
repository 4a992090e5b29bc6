/*
 * Decodes an analytics event whose options and properties are untyped maps and checks the Java
 * values they hold. It also checks that encoding leaves out fields that keep their defaults.
 */
package player.model;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;

import org.junit.Test;

public class PianoEventTest {
    @Test
    public void analyticsEventsKeepTheirUntypedValues() {
        String source = "{\"type\":\"click\",\"options\":{\"site\":7,\"name\":\"x\"},\"properties\":{\"share\":2.5,\"flags\":[1,\"two\",true],\"nested\":{\"k\":null}}}";
        PianoEvent event = JsonHolder.json.decodeFromString(PianoEvent.Companion.serializer(), source);
        // Whole JSON numbers come back as Long, and arrays come back as lists of mixed element
        // types.
        assertEquals(7L, event.getOptions().get("site"));
        assertEquals(List.of(1L, "two", true), event.getProperties().get("flags"));
        assertEquals(Json.Default.parseToJsonElement(source),
                Json.Default.parseToJsonElement(JsonHolder.json.encodeToString(PianoEvent.Companion.serializer(), event)));
        // defaults are left out
        assertEquals("{}", JsonHolder.json.encodeToString(PianoEvent.Companion.serializer(), new PianoEvent()));
        // Options passed as null are omitted, so only type and properties appear.
        assertEquals("{\"type\":\"view\",\"properties\":{\"page\":\"home\"}}", JsonHolder.json.encodeToString(PianoEvent.Companion.serializer(),
                new PianoEvent("view", null, Map.of("page", "home"))));
    }
}
