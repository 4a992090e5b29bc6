/*
 * Hands out the attached FunctionBridgePlugin as a CallRunnerFactory, and throws through
 * checkNotNull if no plugin is attached.
 */
package bridge;

import kotlin.jvm.internal.Intrinsics;

public final class BridgeProvider {
        public static final CallRunnerFactory provideBridge() {
            FunctionBridgePlugin functionBridgePlugin = FunctionBridgePlugin.companion.get();
            Intrinsics.checkNotNull(functionBridgePlugin);
            return functionBridgePlugin;
        }
    }
