package bridge;

import bh.t_2;

public final class BridgeProvider {
        public static final CallRunnerFactory provideBridge() {
            // get() returns null before a plugin attaches or after it detaches.
            FunctionBridgePlugin functionBridgePlugin = FunctionBridgePlugin.companion.get();
            t_2.e(functionBridgePlugin);
            return functionBridgePlugin;
        }
    }
