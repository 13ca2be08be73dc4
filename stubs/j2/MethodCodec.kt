// Stand-in for the Flutter engine's standard method codec: a call is [method, arguments], a success
// envelope [result], an error envelope [code, message, details], all in the standard codec.
package j2

import java.nio.ByteBuffer

object MethodCodec {
    fun e(buffer: ByteBuffer): e0.B_2 {
        val call = t_2.a.decodeMessage(buffer) as? List<*>
        require(call != null && call.size == 2 && call[0] is String) { "Method call corrupted" }
        return e0.B_2(call[0] as String, call[1])
    }

    /**
     * Sends a one-element list. StandardMethodCodec writes a zero byte, then the bare result.
     */
    fun a(result: Any?): ByteBuffer = t_2.a.encodeMessage(listOf(result))!!

    fun c(code: String, message: String?, details: Any?): ByteBuffer = t_2.a.encodeMessage(listOf(code, message, details))!!
}
