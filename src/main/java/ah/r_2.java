package ah;

/**
 * Extends mg.g_2 with method j, which takes four arguments and returns R.
 */
public interface r_2<P1, P2, P3, P4, R> extends mg.g_2<R> {

    R j(P1 p1, P2 p2, P3 p3, P4 p4);
}
