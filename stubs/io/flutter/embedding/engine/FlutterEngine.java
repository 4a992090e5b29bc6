// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterEngine (the engine can't be had
// here): it runs no Dart code; it holds the host's DartExecutor, the paired end on which a test or
// example plays Dart's part (getDartSide, stand-in only), and the plugins attached to it.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final DartExecutor dartSide = new DartExecutor(dartExecutor);
    private final FlutterPlugin.FlutterPluginBinding binding =
            new FlutterPlugin.FlutterPluginBinding(dartExecutor);
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final PluginRegistry registry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            plugins.add(plugin);
            plugin.onAttachedToEngine(binding);
        }

        @Override
        public void removeAll() {
            for (FlutterPlugin plugin : plugins) {
                plugin.onDetachedFromEngine(binding);
            }
            plugins.clear();
        }
    };

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Dart's end of the messenger: what Dart code would send and handle, a caller does here. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    public PluginRegistry getPlugins() {
        return registry;
    }

    /** Detaches all plugins. */
    public void destroy() {
        registry.removeAll();
    }
}
