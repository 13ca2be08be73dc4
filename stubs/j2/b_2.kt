// Stand-in for the Flutter engine's basic message handler, written from its callers.
package j2

fun interface b_2 {
    fun b(message: Any?, reply: e0.B_2)
}
