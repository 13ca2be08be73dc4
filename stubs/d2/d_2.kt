// Stand-in for the Flutter engine's loader, written from its callers.
package d2

import io.flutter.embedding.engine.FlutterJNI
import java.util.concurrent.ExecutorService

class d_2 {
    @JvmField
    var a = false
    @JvmField
    var e: FlutterJNI? = null
    @JvmField
    var f: ExecutorService? = null
}
