// Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry: the plugins that
// are attached to one FlutterEngine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    /** Attaches the plugin to the engine. */
    void add(FlutterPlugin plugin);

    /** Detaches every plugin from the engine. */
    void removeAll();
}
