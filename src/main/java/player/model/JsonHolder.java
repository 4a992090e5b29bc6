/*
 * Holds one shared Json instance built from the defaults. It ignores unknown keys, parses
 * leniently and uses "type" as the class discriminator; DisplayNodeUpdate.fromJson decodes through
 * it.
 */
package player.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

public final class JsonHolder {

    public static final Json json = JsonKt.Json(Json.Default, new Function1<JsonBuilder, Unit>() {

        public Unit invoke(JsonBuilder builder) {
            return override(builder);
        }

        public Unit override(JsonBuilder builder) {
            Intrinsics.checkNotNullParameter(builder, "builder");

            builder.setIgnoreUnknownKeys(true);
            builder.setLenient(true);
            // Polymorphic values name their concrete serial type under this key.
            builder.setClassDiscriminator("type");

            return Unit.INSTANCE;
        }
    });

    public static final Json getJson() {
        return json;
    }
}
