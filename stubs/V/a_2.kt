// Stand-in for the Flutter engine's keyboard channel and accessibility message handler, written from its callers.
package V

import app.keystore.SecureStorageHolder
import channels.PlatformChannel
import messaging.MessageTransport

class a_2 : j2.b_2, j2.n_2 {
    /** The keyboard manager (SecureStorageHolder kind 20) whose held keys "getKeyboardState" reports. */
    @JvmField
    var j: Any? = null

    /** Mode 20: handler of "flutter/accessibility" messages for the kind 25 holder. */
    constructor(target: Any, mode: Int)

    /** Keyboard channel: registers itself on "flutter/keyboard". */
    constructor(messenger: MessageTransport) {
        PlatformChannel(messenger, "flutter/keyboard", 1).setMethodCallHandler(this)
    }

    /** No Android accessibility host is attached to act on a message, so each one is answered with null. */
    override fun b(message: Any?, reply: e0.B_2) = reply.x(null)

    override fun t(call: e0.B_2, result: i2.j_2) {
        if (call.k != "getKeyboardState") return result.a()
        val responders = (j as SecureStorageHolder).first as Array<*>
        result.c(responders.filterIsInstance<Y1.y_2>().firstOrNull()?.a ?: emptyMap<Long, Long>())
    }
}
