// Stand-in for the Flutter engine's binary reply callback, written from its callers.
package a2

import java.nio.ByteBuffer

fun interface f_2 {
    fun a(reply: ByteBuffer?)
}
