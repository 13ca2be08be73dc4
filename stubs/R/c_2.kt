// Stand-in for CameraX's handler-scheduled future task, written from its callers.
package R

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

class c_2(private val callable: Callable<*>) : Runnable {
    @JvmField val i = AtomicReference<r0.i?>()

    /** Runs the callable once and completes the future with its result or failure. */
    override fun run() {
        val completer = i.getAndSet(null) ?: return
        try {
            completer.a(callable.call())
        } catch (e: Exception) {
            completer.c(e)
        }
    }
}
