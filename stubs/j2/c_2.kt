// Stand-in for the Flutter engine's decoded message reply, written from its callers.
package j2

fun interface c_2 {
    fun x(message: Any?)
}
