// Stand-in for AndroidX lifecycle's MutableLiveData, written from its callers.
package androidx.lifecycle

class A_2 {
    /** The current value; null until one is set. */
    @JvmField var a: Any? = null
    /** Observers by owner. */
    @JvmField val b: MutableMap<Any, Runnable> = LinkedHashMap()

    fun c(value: Any?) {
        a = value
        // Runs every observer at once, on any thread. LiveData's setValue requires the main thread
        // and notifies only active observers.
        b.values.toList().forEach { it.run() }
    }
}
