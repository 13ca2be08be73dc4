// Stand-in for the Flutter engine's binary key data responder ("flutter/keydata"), written from its callers.
package Y1

import android.view.KeyEvent
import java.nio.ByteBuffer
import messaging.MessageTransport

class y_2(private val messenger: MessageTransport) : A_2 {
    /** Keys held down: scan code to key code. */
    @JvmField
    val a = HashMap<Long, Long>()

    /** Sends time, action, key code, scan code, meta state, character and repeat count; a first reply byte of 1 is handled. */
    override fun b(event: KeyEvent, responder: N.U_2) {
        if (event.action == KeyEvent.ACTION_DOWN) a[event.scanCode.toLong()] = event.keyCode.toLong()
        else a.remove(event.scanCode.toLong())
        // Packs the Android event's own fields, unlike the engine's key data, which carries
        // physical and logical keys.
        val data = ByteBuffer.allocate(32).putLong(event.eventTime).putInt(event.action).putInt(event.keyCode)
            .putInt(event.scanCode).putInt(event.metaState).putInt(event.unicodeChar).putInt(event.repeatCount)
        messenger.send("flutter/keydata", data.flip()) { r ->
            responder.d(r != null && r.hasRemaining() && r.get(0).toInt() == 1)
        }
    }
}
