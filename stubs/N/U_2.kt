// Stand-in for the Flutter engine's per-responder key event callback, written from its callers.
package N

class U_2(private val callback: Y1.z_2) {
    private var done = false

    fun d(handled: Boolean) {
        check(!done) { "The key event callback was called more than once" }
        done = true
        callback.a(handled)
    }
}
