/*
 * Contract for a source of events plus drag and reset actions on an item, given start and end
 * bounds.
 */
package app.ui;

import androidx.compose.ui.geometry.Rect;
import kotlinx.coroutines.flow.Flow;

public interface PointerHandler {
    Flow<Object> getEvents();

    void handleDrag(Object item, boolean attached, Rect startBounds, Rect endBounds);

    void reset(Object item);
}
