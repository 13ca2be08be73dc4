// Stand-in for CameraX's Observable.Observer, written from its callers.
package N

fun interface x0_2 {
    fun a(value: Any?)
}
