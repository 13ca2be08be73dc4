// Stand-in for the Flutter engine (a host that can't run here): its Dart executor keeps messages in memory.
package engine

import android.content.Context
import app.keystore.SecureStorageHolder
import io.flutter.embedding.engine.FlutterJNI

class FlutterEngineHandle(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
    @JvmField
    val dartExecutor = a2.b_2()
    @JvmField
    val jni: FlutterJNI = (SecureStorageHolder.getCachedInstance().first as d2.d_2).e!!
    /** The accessibility channel (kind 25) over this engine's messenger and FlutterJNI. */
    @JvmField
    val accessibilityChannel = SecureStorageHolder(dartExecutor, jni)
}
