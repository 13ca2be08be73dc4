// Stand-in for the futures library's Futures.propagate, written from its callers.
package S

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object g_2 {
    /** Completes [completer] like [input], on [executor]; cancelling the completer's future then cancels [input]. */
    @JvmStatic
    fun f(propagateCancel: Boolean, input: y1.b_2<*>, completer: r0.i, executor: Executor) {
        if (propagateCancel) completer.c?.a({ input.cancel(true) }, s3.h_2.z())
        input.a({
            try {
                completer.a(input.get())
            } catch (e: ExecutionException) {
                completer.c(e.cause ?: e)
            } catch (e: CancellationException) {
                completer.b.cancel(false)
            }
        }, executor)
    }
}
