// Stand-in for the Flutter engine's binary message handler, written from its callers.
package j2

import java.nio.ByteBuffer

fun interface d_2 {
    fun u(buffer: ByteBuffer, reply: a2.f_2)
}
