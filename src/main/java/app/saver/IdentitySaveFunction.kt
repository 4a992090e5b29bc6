/*
 * Lets the identity Saver store values as is, ignoring scope.
 */
package app.saver

import androidx.compose.runtime.saveable.SaverScope

// Saves a value unchanged
internal object IdentitySave : (SaverScope, Any) -> Any {
    override fun invoke(scope: SaverScope, value: Any): Any = value
}
