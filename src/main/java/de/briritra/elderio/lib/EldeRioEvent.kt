package de.briritra.elderio.lib

/**
 * An event that native code hands to the player (see EldeRioView.dispatchPlayerEvent).
 */
abstract class EldeRioEvent {
    companion object {
        /** The web player event whose wire form is [value]. */
        fun fromValue(value: String): PlayerEvent = PlayerEvent.values().first { it.value == value }
    }
}
