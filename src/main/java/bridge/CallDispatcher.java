package bridge;

import functions.a_2;

import mg.i0_2;

/**
 * Receives a no-argument function. The plugin runs it at most once, on request.
 */
public interface CallDispatcher {
    void dispatch(a_2<i0_2> fn);
}
