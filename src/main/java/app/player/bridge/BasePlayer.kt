package app.player.bridge

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore

/**
 * Base of the players the page drives. A call made off uiThread goes to the shared executor as a
 * task, which takes one of the [PERMITS] permits of concurrencySemaphore and posts its work to
 * handler (the UI thread); a reset takes operationLock and all permits. Events go to the page
 * through dispatchEvent as (event name, JavaScript payload).
 */
abstract class BasePlayer<T>(
    val uiThread: Thread,
    private val dispatchEvent: (String, String?) -> Unit,
) {
    companion object {
        const val PERMITS = 20

        // one thread, so the tasks post their work in the order the calls came
        val executor: Executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun postEvent(player: BasePlayer<*>, type: PlayerEvent) = player.sendEvent(type)
    }

    val executor: Executor get() = Companion.executor

    // created on uiThread, so its looper is that thread's
    val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())

    val concurrencySemaphore = Semaphore(PERMITS)

    val operationLock = Semaphore(1)

    @Volatile
    private var released = false

    @Volatile
    private var reconfiguring = false

    open var isStopped = false

    fun isReleased() = released

    // a ResetTask holds operationLock until its work has run
    fun isResetting() = operationLock.availablePermits() == 0

    fun isReconfiguring() = reconfiguring

    fun setReconfiguring(value: Boolean) {
        reconfiguring = value
    }

    /**
     * While reconfiguring (before the first media item, or after suppressEvents), events are
     * dropped unless forced.
     */
    @JvmOverloads
    fun sendEvent(type: PlayerEvent, payload: String? = null, force: Boolean = false) {
        if (!reconfiguring || force) {
            dispatchEvent(type.eventName, payload)
        }
    }

    /** Frees everything the player holds; runs once, on uiThread. */
    abstract fun executeOperation(confirm: Boolean)

    /** Marks the player released, so later calls only log, and runs executeOperation. */
    fun runExclusive(confirm: Boolean) {
        if (released) return
        released = true
        if (Thread.currentThread() == uiThread) {
            executeOperation(confirm)
        } else {
            handler.post { executeOperation(confirm) }
        }
    }

    fun release3() = runExclusive(true)
}
