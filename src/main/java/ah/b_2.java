package ah;

/**
 * Extends mg.g_2 with ten parameter types and result R, adding no methods.
 */
public interface b_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends mg.g_2<R> {
}
