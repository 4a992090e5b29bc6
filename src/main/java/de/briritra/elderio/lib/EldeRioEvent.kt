package de.briritra.elderio.lib

/**
 * An event that native code hands to the player (see EldeRioView.dispatchPlayerEvent).
 */
abstract class EldeRioEvent {
    companion object {
        /** The player event with this wire value; a value the SDK doesn't list is an extension event ("*"). */
        fun fromValue(value: String): PlayerEvent =
            PlayerEvent.values().firstOrNull { it.value == value } ?: PlayerEvent.EXTENSION_EVENT
    }
}
