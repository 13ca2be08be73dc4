// Stand-in for CameraX's fetch resolver (mode 5), also the encoder's output-config value, written from its callers.
package H

import android.os.SystemClock
import app.keystore.SecureStorageHolder

class z_2(@JvmField val a: Any, @JvmField val b: Int) : r0.j_2 {
    /** Mode 5: reads the observable's current value on the main thread. */
    override fun d(completer: r0.i): Any {
        s3.h_2.L().execute(C.i((a as SecureStorageHolder).first!!, completer, 20))
        return "$a [fetch@${SystemClock.uptimeMillis()}]"
    }
}
