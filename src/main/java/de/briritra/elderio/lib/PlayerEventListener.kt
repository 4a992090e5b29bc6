package de.briritra.elderio.lib

/**
 * The player's events and messages, for the host. Each has an empty default.
 */
interface PlayerEventListener {
    fun onEvent(event: PlayerEvent) {}

    fun onMessage(changed: String) {}
}
