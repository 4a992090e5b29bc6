package ah;

/**
 * Extends mg.g_2 with a no-argument invoke returning an R.
 */
public interface a_2<R> extends mg.g_2<R> {

    R invoke();
}
