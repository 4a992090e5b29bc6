package app.mainthread;

/**
 * Where tasks are handed to be run later.
 */
public interface TaskScheduler {

    interface Executor {
        void post(Runnable runnable);
    }
}
