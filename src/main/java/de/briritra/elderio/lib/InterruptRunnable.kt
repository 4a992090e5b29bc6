/*
 * Interrupts the thread if it is still alive, then always calls the player's triggerFinishDestroy.
 */
package de.briritra.elderio.lib

internal class InterruptRunnable(
    private val thread: Thread,
    private val player: EldeRioView<*>
) : Runnable {
    override fun run() {
        if (thread.isAlive) {
            thread.interrupt()
        }
        player.triggerFinishDestroy()
    }
}
