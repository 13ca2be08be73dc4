// Stand-in for the futures library's completer (CallbackToFutureAdapter.Completer), written from its callers.
package r0

/** Completes [b] once. [c] is the cancellation future: its listeners run if [b] is cancelled; null once [b] is done. */
class i {
    /**
     * No finalizer fails this future if the completer is dropped uncompleted, unlike AndroidX.
     */
    @JvmField val b = S.i()
    @JvmField var c: y1.b_2<*>? = null

    init {
        val cancelled = S.i()
        c = cancelled
        b.a({ if (b.isCancelled) cancelled.b(null, 1); c = null }, s3.h_2.z())
    }

    fun a(value: Any?): Boolean = b.b(value, 1)

    fun c(t: Throwable): Boolean = b.b(t, 2)
}
