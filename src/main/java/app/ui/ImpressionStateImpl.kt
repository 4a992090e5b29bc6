package app.ui

import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Impression state of [Modifier.impression]: an item is reported once when it is attached, its
 * bounds overlap the visible part of the view and the lifecycle is at least started; [reset]
 * lets it be reported again.
 */
class ImpressionStateImpl(private val lifecycle: Lifecycle) : PointerHandler {
    private val seen = mutableSetOf<Any>()
    private val flow = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    override fun getEvents(): Flow<Any> = flow

    override fun handleDrag(item: Any, attached: Boolean, startBounds: Rect, endBounds: Rect) {
        val visible = attached && startBounds.overlaps(endBounds) && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        if (visible && seen.add(item)) {
            flow.tryEmit(item)
        }
    }

    override fun reset(item: Any) {
        seen.remove(item)
    }
}
