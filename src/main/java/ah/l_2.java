package ah;

/**
 * Extends mg.g_2 with a one-argument invoke taking P1 and returning R.
 */
public interface l_2<P1, R> extends mg.g_2<R> {

    R invoke(P1 p1);
}
