// Stand-in for the Flutter engine's key event channel ("flutter/keyevent", JSON), written from its callers.
package i2

import android.view.KeyEvent
import java.nio.ByteBuffer
import messaging.MessageTransport
import org.json.JSONObject
import org.json.JSONTokener

class a_2(private val messenger: MessageTransport) {
    /** Sends the event as a JSON object; the decoded JSON reply goes to [reply]. */
    fun a(event: KeyEvent, reply: j2.c_2) {
        // Sends fewer fields than KeyEventChannel: there is no plainCodePoint, character or
        // productId.
        val json = JSONObject().put("type", if (event.action == KeyEvent.ACTION_UP) "keyup" else "keydown")
            .put("keymap", "android").put("flags", event.flags).put("codePoint", event.unicodeChar)
            .put("keyCode", event.keyCode).put("scanCode", event.scanCode).put("metaState", event.metaState)
            .put("source", event.source).put("deviceId", event.deviceId).put("repeatCount", event.repeatCount)
        messenger.send("flutter/keyevent", ByteBuffer.wrap(json.toString().toByteArray())) { r ->
            reply.x(r?.takeIf { it.hasRemaining() }?.let { JSONTokener(Charsets.UTF_8.decode(it).toString()).nextValue() })
        }
    }
}
