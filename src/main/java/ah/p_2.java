package ah;

/**
 * Extends mg.g_2 with method m, which takes P1 and P2 and returns R.
 */
public interface p_2<P1, P2, R> extends mg.g_2<R> {

    R m(P1 p1, P2 p2);
}
