// Stand-in for the Flutter engine's method channel, written from its callers.
package channels

import android.util.Log
import j2.MethodCodec
import messaging.MessageTransport

class PlatformChannel(private val transport: MessageTransport, private val name: String, variant: Int) {
    /** Decodes each call for the handler and encodes its one answer; null unregisters. */
    fun setMethodCallHandler(handler: j2.n_2?) {
        transport.setMessageHandler(name, handler?.let { h ->
            j2.d_2 { buffer, reply ->
                val call = MethodCodec.e(buffer)
                try {
                    h.t(call, object : i2.j_2 {
                        override fun c(result: Any?) = reply.a(MethodCodec.a(result))
                        override fun b(code: String, message: String?, details: Any?) =
                            reply.a(MethodCodec.c(code, message, details))
                        override fun a() = reply.a(null)
                    })
                } catch (e: RuntimeException) {
                    Log.e("MethodChannel#$name", "Failed to handle method call", e)
                    // The stack trace goes in as details, giving a three-element envelope.
                    // MethodChannel sends four: details null and the trace last.
                    reply.a(MethodCodec.c("error", e.message, Log.getStackTraceString(e)))
                }
            }
        })
    }
}
