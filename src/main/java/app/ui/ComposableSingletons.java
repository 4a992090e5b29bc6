/*
 * Holds one shared wrapper for each of the four icon and button callbacks. Each wrapper is made
 * once by o0.c_2.c from a distinct fixed integer key, false, and that callback's INSTANCE, so
 * callers reuse the same object instead of building one per use.
 */
package app.ui;

import functions.p_2;
import functions.q_2;

import g0.l_2;

import mg.i0_2;

import y.d0_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * The fields are public and static and are assigned at class load, so the getters and direct
     * reads return the same wrapper object.
     */
    public static p_2<l_2, Integer, i0_2> backIconLambda = (p_2<l_2, Integer, i0_2>) (p_2) o0.c_2.c(-2024204365, false, BackIconLambda.INSTANCE);
    public static p_2<l_2, Integer, i0_2> closeIconLambda = (p_2<l_2, Integer, i0_2>) (p_2) o0.c_2.c(392004347, false, CloseIconLambda.INSTANCE);
    public static q_2<d0_2, l_2, Integer, i0_2> playButtonLambda = (q_2<d0_2, l_2, Integer, i0_2>) (q_2) o0.c_2.c(2037793153, false, PlayButtonLambda.INSTANCE);
    public static q_2<d0_2, l_2, Integer, i0_2> cancelButtonLambda = (q_2<d0_2, l_2, Integer, i0_2>) (q_2) o0.c_2.c(1828273998, false, CancelButtonLambda.INSTANCE);

    public final p_2<l_2, Integer, i0_2> getBackIconLambda() {
        return backIconLambda;
    }

    public final p_2<l_2, Integer, i0_2> getCloseIconLambda() {
        return closeIconLambda;
    }

    public final q_2<d0_2, l_2, Integer, i0_2> getPlayButtonLambda() {
        return playButtonLambda;
    }

    public final q_2<d0_2, l_2, Integer, i0_2> getCancelButtonLambda() {
        return cancelButtonLambda;
    }
}
