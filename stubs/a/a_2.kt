// Stand-in for CameraX's logger (Logger): l is debug, g0 is warn.
package a

import android.util.Log

object a_2 {
    @JvmStatic fun l(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic fun g0(tag: String, msg: String) {
        Log.w(tag, msg)
    }
}
