package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView

/**
 * Null by default, so impression falls back to a state remembered at its own call site.
 */
val LocalImpressionState = compositionLocalOf<PointerHandler?> { null }

/**
 * Uses the impression state from [LocalImpressionState], or a remembered one if none is provided.
 *
 * @param key identifies this component for the impression state.
 * @param onImpression called with [key] whenever the impression state emits it.
 */
fun <T : Any> Modifier.impression(key: T, onImpression: (T) -> Unit): Modifier = composed(
    factory = {
        val impressionState = LocalImpressionState.current ?: rememberImpressionState()
        impressionWithState(key, impressionState, onImpression)
    },
)

fun <T : Any> Modifier.impressionWithState(
    key: T,
    impressionState: PointerHandler,
    onImpression: (T) -> Unit
): Modifier = composed(
    inspectorInfo = {
        properties["key"] = key
    },
    factory = {
        val view = LocalView.current
        LaunchedEffect(key) {
            // When the events emit this key, we call the consumer
            impressionState.events.collect {
                // The event stream is shared by every key using this state, so each collector
                // ignores emissions for other keys.
                if (key == it) {
                    onImpression(key)
                }
            }
        }

        DisposableEffect(key) {
            // The effect is keyed on key, so a key change also runs this and resets the old key.
            onDispose {
                // When the composition leaves, reset the state for this key.
                impressionState.reset(key)
            }
        }

        onGloballyPositioned {
            // Runs again whenever the node's global position changes, so scrolling refreshes both
            // rectangles.
            val bounds = it.boundsInRoot()
            val rect = android.graphics
                .Rect()
            view.getGlobalVisibleRect(rect)
            impressionState.handleDrag(
                key,
                it.isAttached,
                bounds,
                rect.toComposeRect()
            )
        }
    }
)

@Composable
fun rememberImpressionState(): PointerHandler {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Not keyed on the lifecycle owner, so the state keeps the first lifecycle while it stays in
    // composition.
    val state = remember {
        ImpressionStateImpl(lifecycleOwner.lifecycle)
    }
    return state
}
