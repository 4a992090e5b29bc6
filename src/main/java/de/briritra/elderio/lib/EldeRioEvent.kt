package de.briritra.elderio.lib

/**
 * An event that native code hands to the player (see EldeRioView.dispatchPlayerEvent).
 */
abstract class EldeRioEvent
