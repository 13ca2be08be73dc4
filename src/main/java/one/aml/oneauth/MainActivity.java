/*
 * Sets up the Flutter engine for this activity: plugins are registered unless the engine came from
 * the host, and then a method channel named for autofill is opened, with its calls going to a
 * DispatchHandler bound to this activity.
 */
package one.aml.oneauth;

import plugin.camerax.bridge.DispatchHandler;

import kotlin.jvm.internal.Intrinsics;

import messaging.MessageTransport;

import embedding.FlutterBaseActivity;
import embedding.FlutterEngineHolder;

import engine.FlutterEngineHandle;

import channels.PlatformChannel;

import plugins.PluginOps;

public final class MainActivity extends FlutterBaseActivity {
   public static final int DEFAULT_VALUE = 0;

   @Override
   public final void configureFlutterEngine(FlutterEngineHandle flutterEngine) {
      Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
      FlutterEngineHolder holder = engineHolder;
      // Plugins are only registered here when the engine was not handed in from outside
      if(holder == null || !holder.delegate.engineFromHost) {
         PluginOps.registerPlugins(flutterEngine);
      }

      // The channel is created on every configure call, after the plugin check, so it exists
      // whether or not plugins were registered.
      new PlatformChannel((MessageTransport)flutterEngine.dartExecutor.messenger, "one.aml.oneauth/autofill", 1).setMethodCallHandler(new DispatchHandler(this, 14));
   }
}
