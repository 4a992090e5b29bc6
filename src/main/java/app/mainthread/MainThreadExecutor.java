/*
 * Queues each posted Runnable on a Handler that HandlerFactory builds for the main Looper,
 * fulfilling TaskScheduler.Executor.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import handler.HandlerFactory;

public class MainThreadExecutor implements TaskScheduler.Executor {
    private final Handler handler = HandlerFactory.create(Looper.getMainLooper());

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
