package de.briritra.elderio.lib

/**
 * What a host's PlayerViewHandler hands out as the player's playback info; the SDK calls no member.
 */
interface StateListener
