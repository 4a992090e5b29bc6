package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * Makes the handlers that run posted work on a given looper.
 */
public final class HandlerFactory {

    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
