package bridge;

import android.os.Handler;
import android.os.Looper;

import bh.k_2;
import bh.t_2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import mg.i0_2;

import ze.CallbackFlutterApi;
import ze.CallbackHostApi;

public final class FunctionBridgePlugin
        implements
        pf.a_2,
        CallbackHostApi,
        CallRunnerFactory {
    public static final Companion companion = new Companion(null);

    // Callbacks waiting for Dart to run or drop them, keyed by their id.
    private static final Map<String, ah.a_2<i0_2>> callbacks =
        new LinkedHashMap<>();

    private CallbackFlutterApi api;

    private Handler handler;

    private static FunctionBridgePlugin instance;

    @Override
    public void onAttachedToEngine(pf.a_2.b_2 flutterPluginBinding) {
        // Only the first plugin to attach is registered. Later ones return here with api and
        // handler left null, so their runners drop every call.
        if (instance != null) {
            return;
        }
        instance = this;

        // Включаем обработку запросов на обратные вызовы в Android
        CallbackHostApi.Companion.setUp$default(
                CallbackHostApi.Companion,
                flutterPluginBinding.b(),
                this,
                null,
                4,
                null);
        Object flutterApiCompanion = CallbackFlutterApi.Companion;
        api = new CallbackFlutterApi(
                flutterPluginBinding.b(),
                null,
                2,
                null);
        // Queued callbacks, map inserts and invokeFunction all run on the Android main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDetachedFromEngine(pf.a_2.b_2 binding) {
        api = null;
        handler = null;
        // Clear the shared instance only if it is this plugin, so a second plugin detaching leaves
        // it set.
        if (t_2.d(instance, this)) {
            instance = null;
        }
    }

    @Override
    public void runCallback(String fnId) {
        t_2.h(fnId, "fnId");

        // Removing before running makes each id run at most once. An unknown or already disposed
        // id is ignored.
        final ah.a_2<i0_2> fn = callbacks.remove(fnId);
        if (fn != null) {
            Handler handler = this.handler;
            // After detach the entry is already removed, so this callback is dropped without
            // running.
            if (handler == null) {
                return;
            }

            handler.post(() -> fn.invoke());
        }
    }

    @Override
    public void disposeCallback(String fnId) {
        callbacks.remove(fnId);
    }

    @Override
    public CallDispatcher createRunner(final String name) {
        // The api and handler are read at dispatch time. If the plugin is detached, fn is dropped
        // and nothing is stored.
        return fn -> {
            t_2.h(fn, "fn");
            final CallbackFlutterApi api = FunctionBridgePlugin.this.api;
            if (api != null) {
                Handler handler = FunctionBridgePlugin.this.handler;
                if (handler != null) {
                    handler.post(() -> {
                        String id = UUID.randomUUID().toString();
                        t_2.g(id, "toString(...)");
                        // Stored before invokeFunction so the id is in the map by the time Dart
                        // asks to run it.
                        callbacks.put(id, fn);
                        api.invokeFunction(id, name, ResultDiscarder.INSTANCE);
                    });
                }
            }
        };
    }

    /**
     * Returns null before any plugin attaches and after the registered one detaches.
     */
    public static FunctionBridgePlugin
    getInstance() {
        return instance;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FunctionBridgePlugin get() {
            return getInstance();
        }

        public Companion(k_2 marker) {
            this();
        }
    }
}
