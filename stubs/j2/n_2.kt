// Stand-in for the Flutter engine's method call handler, written from its callers.
package j2

fun interface n_2 {
    fun t(call: e0.B_2, result: i2.j_2)
}
