package app.ui;

import ph.e_2;

/**
 * Receives drag updates per item; reset is called per item as well.
 */
public interface PointerHandler {
    e_2<Object> getEvents();

    void handleDrag(Object item, long offset, y0.h_2 startBounds, y0.h_2 endBounds);

    void reset(Object item);
}
