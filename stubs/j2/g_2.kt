// Stand-in for the Flutter engine's event sink, written from its callers.
package j2

import app.keystore.SecureStorageHolder
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

class g_2(private val holder: SecureStorageHolder) {
    private var ended = false
    private val channel get() = holder.third as i

    /** Sends only while this is the holder's active sink and the stream has not ended. */
    private fun send(event: ByteBuffer?) {
        if (!ended && (holder.second as AtomicReference<*>).get() === this) channel.a.send(channel.b, event, null)
    }

    fun success(event: Any?) = send(channel.c.a(event))

    fun error(code: String, message: String?, details: Any?) = send(channel.c.c(code, message, details))

    fun endOfStream() {
        send(null)
        ended = true
    }
}
