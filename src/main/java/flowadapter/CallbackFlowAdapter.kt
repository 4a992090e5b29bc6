/*
 * Turns a Flow into callback delivery. connect starts a coroutine on a dispatcher built from the
 * given Executor, which collects the flow and hands each value to the Consumer. The resulting Job
 * is stored under that consumer, and disconnect cancels and forgets it. A ReentrantLock guards the
 * shared map, so both calls can come from any thread.
 */
package flowadapter

import androidx.core.util.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CallbackFlowAdapter {
    private val lock = ReentrantLock()
    private val jobs = mutableMapOf<Consumer<*>, Job>()

    fun <T> connect(executor: Executor, consumer: Consumer<T>, flow: Flow<T>) {
        lock.withLock {
            // A second connect with an equal consumer does nothing while its job is registered,
            // even if the flow or executor differ.
            if (jobs[consumer] == null) {
                val coroutineScope = CoroutineScope(executor.asCoroutineDispatcher())
                jobs[consumer] = coroutineScope.launch {
                    flow.collect {
                        consumer.accept(it)
                    }
                }
            }
        }
    }

    fun disconnect(consumer: Consumer<*>) {
        lock.withLock {
            // For a consumer that was never connected, both steps do nothing.
            jobs[consumer]?.cancel()
            jobs.remove(consumer)
        }
    }
}
