/*
 * A Flutter plugin that lets native code have Dart trigger stored Kotlin functions. A dispatcher
 * from createRunner posts to the main thread, stores the function under a random UUID and calls
 * invokeFunction with that id and the runner's name. Dart answers through runCallback, which runs
 * the function on the main thread, or disposeCallback, which drops it. Only the first attached
 * instance registers as the host API, and the static callback map, which all instances share, is
 * cleared when that instance detaches.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ze.CallbackFlutterApi;
import ze.CallbackHostApi;

public final class FunctionBridgePlugin
        implements
        FlutterPlugin,
        CallbackHostApi,
        CallRunnerFactory {
    public static final Companion companion = new Companion(null);

    // Callbacks waiting for Dart to run or drop them, keyed by their id.
    private static final Map<String, Function0<Unit>> callbacks =
        new LinkedHashMap<>();

    private CallbackFlutterApi api;

    private Handler handler;

    private static FunctionBridgePlugin instance;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // A later attachment returns here with api and handler still null, so any runners it
        // creates do nothing.
        if (instance != null) {
            return;
        }
        instance = this;

        // Включаем обработку запросов на обратные вызовы в Android
        CallbackHostApi.Companion.setUp(
                flutterPluginBinding.getBinaryMessenger(),
                this);
        Object flutterApiCompanion = CallbackFlutterApi.Companion;
        api = new CallbackFlutterApi(
                flutterPluginBinding.getBinaryMessenger());
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        api = null;
        handler = null;
        // Only the registered instance unregisters the host API and clears pending callbacks.
        if (Intrinsics.areEqual(instance, this)) {
            CallbackHostApi.Companion.setUp(binding.getBinaryMessenger(), null);
            callbacks.clear();
            instance = null;
        }
    }

    @Override
    public void runCallback(String fnId) {
        Intrinsics.checkNotNullParameter(fnId, "fnId");

        // Because the entry is removed, each id runs at most once, and an unknown or repeated id
        // is ignored.
        final Function0<Unit> fn = callbacks.remove(fnId);
        if (fn != null) {
            Handler handler = this.handler;
            // After detach the callback has already been removed, so it is dropped without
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
        return fn -> {
            Intrinsics.checkNotNullParameter(fn, "fn");
            final CallbackFlutterApi api = FunctionBridgePlugin.this.api;
            if (api != null) {
                Handler handler = FunctionBridgePlugin.this.handler;
                if (handler != null) {
                    handler.post(() -> {
                        // This is checked again on the main thread because detach may have cleared
                        // api after the post was queued.
                        if (FunctionBridgePlugin.this.api == null) {
                            return;
                        }
                        String id = UUID.randomUUID().toString();
                        Intrinsics.checkNotNullExpressionValue(id, "toString(...)");
                        callbacks.put(id, fn);
                        // The reply from Dart goes to ResultDiscarder and is ignored.
                        api.invokeFunction(id, name, ResultDiscarder.INSTANCE);
                    });
                }
            }
        };
    }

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

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
