/*
 * Builds Compose Savers from a pair of lambdas, and offers one shared identity Saver that
 * autoSaver casts to any type.
 */
package app.saver

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

fun <T> autoSaver(): Saver<T, Any> = IdentitySaver as Saver<T, Any>

/**
 * Creates a [Saver] that delegates to the given [save] and [restore] functions.
 */
fun <Original, Saveable : Any> createSaver(
    save: SaverScope.(value: Original) -> Saveable?,
    restore: (value: Saveable) -> Original?
): Saver<Original, Saveable> = object : Saver<Original, Saveable> {
    // Here save names the createSaver parameter, not this member, so the call forwards with this
    // scope as receiver.
    override fun SaverScope.save(value: Original): Saveable? = save.invoke(this, value)
    override fun restore(value: Saveable): Original? = restore.invoke(value)
}

private val IdentitySaver: Saver<Any, Any> = createSaver(IdentitySave, IdentityRestore)
