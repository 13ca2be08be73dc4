/*
 * Attaches the secure-storage plugin's method handler to the engine's messenger. Any exception is
 * caught and logged, so a failing plugin does not stop engine setup.
 */
package plugins

import android.util.Log

object PluginOps {
    /** Registers the plugins the app carries on the engine's messenger; a plugin that fails is logged and skipped. */
    @JvmStatic
    fun registerPlugins(engine: engine.FlutterEngineHandle) {
        try {
            // This channel name must equal the one Dart uses for the plugin, or calls from Dart
            // reach no handler.
            channels.PlatformChannel(engine.dartExecutor.messenger, "plugins.it_nomads.com/flutter_secure_storage", 1)
                .setMethodCallHandler(Q1.e_2(engine.context))
        } catch (e: Exception) {
            Log.e("PluginOps", "Error registering plugin flutter_secure_storage", e)
        }
    }
}
