// Stand-in for AndroidX's ViewCompat (receiving content), written from its callers.
package F0

import android.os.Build
import android.view.View

object N_2 {
    /**
     * Hands the payload to the view and answers the part it did not consume (null: all of it).
     * Below API 31 no receiver is reachable here, so nothing is consumed.
     */
    @JvmStatic
    fun g(view: View, payload: e_2): e_2? {
        // ViewCompat would first try a listener set with setOnReceiveContentListener.
        if (Build.VERSION.SDK_INT < 31) return payload
        return view.performReceiveContent(payload.f())?.let { e_2(it) }
    }
}
