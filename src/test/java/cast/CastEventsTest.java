package cast;

import static org.junit.Assert.assertEquals;

import java.util.List;

import kotlinx.serialization.json.Json;

import org.junit.Test;

import player.model.JsonHolder;

public class CastEventsTest {
    private static final String TARGET = "{\"id\":\"route-1\",\"modelName\":\"Chromecast\",\"label\":\"Living room\",\"type\":\"video\",\"available\":true,\"status\":\"\"}";

    private static void assertJson(String expected, String actual) {
        assertEquals(Json.Default.parseToJsonElement(expected), Json.Default.parseToJsonElement(actual));
    }

    @Test
    public void castTargetsAndTheActiveConnectionAreSentToThePage() {
        CastTarget target = new CastTarget("route-1", "Chromecast", "Living room", CastTargetType.VIDEO, true, "");
        assertJson("{\"type\":\"CastMenu.setCastTargets\",\"targets\":[" + TARGET + "]}", new SetTargets(List.of(target)).toJson());
        assertJson("{\"type\":\"CastMenu.setActiveConnection\",\"active\":\"chromecast\",\"target\":" + TARGET + "}",
                new SetActiveConnection(ActiveConnection.CHROMECAST, target).toJson());
        assertJson("{\"type\":\"CastMenu.setActiveConnection\",\"active\":\"none\",\"target\":null}",
                new SetActiveConnection(ActiveConnection.NONE, null).toJson());
    }

    @Test
    public void thePageSelectsATarget() {
        SelectTarget select = JsonHolder.getJson().decodeFromString(SelectTarget.Companion.serializer(),
                "{\"type\":\"CastMenu.selectTarget\",\"target\":" + TARGET + "}");
        assertJson(TARGET, JsonHolder.getJson().encodeToString(CastTarget.Companion.serializer(), select.getTarget()));
    }
}
