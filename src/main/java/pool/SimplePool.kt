/*
 * Fixed-capacity object pool that works as a stack. release pushes an instance onto the array and
 * acquire pops the one released last. size counts the filled slots at the front of the array.
 */
package pool

import androidx.core.util.Pools.Pool

public open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val elements: Array<Any?>
    private var size = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        elements = arrayOfNulls<Any>(maxPoolSize)
    }

    private fun contains(element: Any) : Boolean {
        for (i in 0 until size) {
            // Compares by identity, so an equal but distinct object is not treated as pooled.
            if (elements[i] === element) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing an instance that is already pooled throws IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        if (size < elements.size) {
            elements[size] = instance
            size++
            return true
        }
        // The pool is full, so the instance is not kept.
        return false
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = elements[lastPooledIndex]
            // Clears the slot so the pool no longer holds the handed-out object.
            elements[lastPooledIndex] = null
            size--
            instance as T
        } else {
            null
        }
    }
}
