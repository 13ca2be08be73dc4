// Stand-in for Guava's ListenableFuture, written from its callers.
package y1

import java.util.concurrent.Executor

interface b_2<V> : java.util.concurrent.Future<V> {
    /** Runs [listener] on [executor] once, when this future completes (at once if it already has). */
    fun a(listener: Runnable, executor: Executor)
}
