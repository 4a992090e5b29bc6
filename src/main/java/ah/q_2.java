package ah;

/**
 * Extends mg.g_2 with method d, which takes three arguments and returns R.
 */
public interface q_2<P1, P2, P3, R> extends mg.g_2<R> {

    R d(P1 p1, P2 p2, P3 p3);
}
