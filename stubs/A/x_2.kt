// Stand-in for the Flutter engine's key event channel responder, written from its callers.
package A

import android.view.KeyEvent
import plugin.camerax.bridge.DispatchHandler

class x_2(private val channel: i2.a_2) : Y1.A_2 {
    /** The reply reaches the responder through DispatchHandler mode 19. */
    override fun b(event: KeyEvent, responder: N.U_2) =
        channel.a(event, DispatchHandler(DispatchHandler(responder, 19), 19))
}
