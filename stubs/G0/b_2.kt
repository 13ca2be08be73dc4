// Stand-in for the Kotlin runtime's check on a callback's input: a failure handed in is thrown.
package G0

object b_2 {
    @JvmStatic
    fun v(input: Any?) {
        if (input is Throwable) throw input
    }
}
