/*
 * Round-trips subtitle tracks and two analytics payloads through the shared Json instance and
 * checks that a subtitle track without a label fails to decode.
 */
package player.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.internal.LinkedHashSetSerializer;

import org.junit.Test;

public class TrackAndAnalyticsModelsTest {
    /**
     * Decodes the source, re-encodes it and compares parsed trees, so field order and spacing are
     * ignored but every field must survive.
     */
    private static <T> void assertRoundTrip(KSerializer<T> serializer, String source) {
        T decoded = JsonHolder.json.decodeFromString(serializer, source);
        assertEquals(Json.Default.parseToJsonElement(source), Json.Default.parseToJsonElement(JsonHolder.json.encodeToString(serializer, decoded)));
    }

    @Test
    public void subtitleTracksAndAnalyticsPayloadsRoundTrip() {
        // the subtitle track list reported to the page
        Set<SubtitleTrack> tracks = new LinkedHashSet<>();
        tracks.add(new SubtitleTrack("de", SubtitleKind.CLOSED_CAPTIONS, true, "Deutsch (CC)"));
        // LinkedHashSetSerializer writes the set as a JSON array in insertion order, and
        // CLOSED_CAPTIONS is written as closed-captions.
        assertEquals("[{\"languageCode\":\"de\",\"kind\":\"closed-captions\",\"active\":true,\"label\":\"Deutsch (CC)\"}]",
                JsonHolder.json.encodeToString(new LinkedHashSetSerializer<>(SubtitleTrack.Companion.serializer()), tracks));
        assertRoundTrip(ATIPageInfo.Companion.serializer(), "{\"name\":\"home\",\"level2\":\"3\",\"chapter1\":\"news\",\"customVars\":\"{}\"}");
        // Keys such as nol_c0 and nol_c20 travel under those exact names.
        assertRoundTrip(AGFClipData.Companion.serializer(), "{\"title\":\"Clip\",\"assetid\":\"a1\",\"length\":\"120\",\"nol_c0\":\"p0\",\"nol_c20\":\"x\"}");
        try {
            JsonHolder.json.decodeFromString(SubtitleTrack.Companion.serializer(), "{\"languageCode\":\"de\",\"kind\":\"normal\",\"active\":false}");
            fail();
        } catch (MissingFieldException e) {
            // label is required and the other three fields are present, so it is the only missing
            // field.
            assertEquals(java.util.List.of("label"), e.getMissingFields());
        }
    }
}
