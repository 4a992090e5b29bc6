package de.briritra.elderio.lib

/**
 * Events that reach the player from outside the page (media session, system captioning); the
 * name is the JavaScript literal the page receives.
 */
sealed class ExternalEldeRioEvent(val eventName: String) : EldeRioEvent() {
    class ShowSubtitles : ExternalEldeRioEvent("'showSubtitles'")

    class HideSubtitles : ExternalEldeRioEvent("'hideSubtitles'")
}
