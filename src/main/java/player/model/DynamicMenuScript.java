/*
 * Builds the script message string that sets a dynamic menu: each entry is encoded to JSON through
 * the shared Json instance and joined into an array inside a fixed object literal.
 */
package player.model;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

public final class DynamicMenuScript {
    /**
     * A null menu or null entry list gives "entries: []"; two entries give "{type:
     * 'DynamicMenu.setMenu', entries: [A, B] }", where A and B are their JSON.
     */
    public static final String buildSetMenuCall(DynamicMenu dynamicMenu) {
        List<ContextMenuButton> entries;
        if (dynamicMenu == null || (entries = dynamicMenu.getEntries()) == null) {
            entries = CollectionsKt.emptyList();
        }
        return "{type: 'DynamicMenu.setMenu', entries: " + CollectionsKt.joinToString$default(entries, ", ", "[", "]", 0, null, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                return DynamicMenuScript.buildSetMenuCall$lambda$1((ContextMenuButton) obj);
            }
        }, 24, null) + " }";
    }

    // Encodes a single menu entry as JSON.
    private static final CharSequence buildSetMenuCall$lambda$1(ContextMenuButton it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Json json = JsonHolder.getJson();
        json.getSerializersModule();
        return json.encodeToString(ContextMenuButton.Companion.serializer(), it);
    }
}
