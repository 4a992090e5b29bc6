/*
 * Checks how player events travel as strings through the shared Json instance: a known value
 * decodes to its constant, an unlisted value decodes to the extension event, and encoding writes
 * the quoted value.
 */
package de.briritra.elderio.lib;

import static org.junit.Assert.assertEquals;

import kotlinx.serialization.json.Json;

import org.junit.Test;

import player.model.JsonHolder;

public class PlayerEventTest {
    @Test
    public void playerEventsTravelAsTheirValues() {
        Json json = JsonHolder.getJson();
        assertEquals(PlayerEvent.READY, json.decodeFromString(PlayerEvent.Companion, "\"Player.EVENT_READY\""));
        // Looking up a value through EldeRioEvent also yields the PlayerEvent constant.
        assertEquals(PlayerEvent.PLAYBACK_RATE_CHANGE, EldeRioEvent.Companion.fromValue("Player.PLAYBACK_RATE_CHANGE"));
        // a value the SDK doesn't list is an extension event
        assertEquals(PlayerEvent.EXTENSION_EVENT, json.decodeFromString(PlayerEvent.Companion, "\"Custom.EVENT_SOMETHING\""));
        assertEquals("\"Player.EVENT_END_STREAM\"", json.encodeToString(PlayerEvent.Companion, PlayerEvent.END_STREAM));
    }
}
