// Stand-in for the Flutter engine's key event responder, written from its callers.
package Y1

import android.view.KeyEvent

fun interface A_2 {
    fun b(event: KeyEvent, responder: N.U_2)
}
