/*
 * Accepts a no-argument function returning Unit for the implementation to run.
 */
package bridge;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public interface CallDispatcher {
    void dispatch(Function0<Unit> fn);
}
