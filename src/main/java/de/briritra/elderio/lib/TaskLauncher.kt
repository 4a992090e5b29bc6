package de.briritra.elderio.lib

import app.player.bridge.BasePlayer

/**
 * Creates the media element (player) of one kind for a view; registered by name in
 * EldeRioView's mediaElementFactories.
 */
fun interface TaskLauncher {
    fun create(view: EldeRioView<*>, uiThread: Thread, dispatchEvent: (String, String?) -> Unit): BasePlayer<*>?
}
