// Stand-in for the Flutter engine's per-event key callback shared by all responders, written from its callers.
package Y1

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import app.keystore.SecureStorageHolder

class z_2(private val holder: SecureStorageHolder, private val event: KeyEvent) {
    private var replies = 0
    private var handled = false

    /** When every responder has answered and none handled the event, it is redispatched on the main thread. */
    fun a(handled: Boolean) {
        this.handled = this.handled || handled
        if (++replies == (holder.first as Array<*>).size && !this.handled) {
            Handler(Looper.getMainLooper()).post { holder.redispatchKeyEvent(event) }
        }
    }
}
