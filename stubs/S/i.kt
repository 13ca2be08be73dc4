// Stand-in for the futures library's settable future; S.i.k is its immediate future done with null. Written from its callers.
package S

import android.util.Log
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class i : y1.b_2<Any?> {
    private val done = CountDownLatch(1)
    private var v: Any? = null
    @Volatile private var s = 0 // 0 pending, 1 value, 2 failed (v is the Throwable), 3 cancelled
    private var listeners: MutableList<Pair<Runnable, Executor>>? = ArrayList()
    @JvmField var j: Any? = null // label

    /** Completes with [value] in [state] 1, 2 or 3 and runs the listeners; false if already done. */
    fun b(value: Any?, state: Int): Boolean {
        val run = synchronized(this) {
            if (s != 0) return false
            v = value
            s = state
            listeners.also { listeners = null }
        }
        done.countDown()
        run!!.forEach { (l, e) -> go(l, e) }
        return true
    }

    override fun a(listener: Runnable, executor: Executor) {
        synchronized(this) { listeners?.let { it += listener to executor; return } }
        go(listener, executor)
    }

    private fun go(l: Runnable, e: Executor) {
        try {
            e.execute(l)
        } catch (x: RuntimeException) {
            Log.e("ListenableFuture", "Listener $l on $e failed", x)
        }
    }

    override fun cancel(mayInterruptIfRunning: Boolean) = b(CancellationException("Task was cancelled."), 3)
    override fun isCancelled() = s == 3
    override fun isDone() = s != 0
    override fun get(): Any? = done.await().let { result() }
    override fun get(timeout: Long, unit: TimeUnit): Any? =
        if (done.await(timeout, unit)) result() else throw TimeoutException()

    private fun result(): Any? = when (s) {
        1 -> v
        2 -> throw ExecutionException(v as Throwable)
        else -> throw v as CancellationException
    }

    override fun toString() = "${super.toString()}[tag=$j, state=$s]"

    companion object {
        @JvmField val k = i().apply { b(null, 1) }
    }
}
