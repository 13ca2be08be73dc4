/*
 * Posts each reply to the service's main executor and checks the cancel flag there. A cancel that
 * arrives after the reply is posted, but before it runs, still suppresses it.
 */
package autofill

import android.content.Context
import android.service.autofill.FillCallback
import java.util.concurrent.atomic.AtomicBoolean

/** Answers a fill request's callback once, on the service's main thread, unless it was cancelled. */
class FillResponder(private val cancelled: AtomicBoolean, private val service: Context, private val callback: FillCallback) {
    private val answered = AtomicBoolean()

    fun answer(reply: (FillCallback) -> Unit) = service.mainExecutor.execute {
        // The compareAndSet lets only the first reply through, so a second answer call does
        // nothing.
        if (!cancelled.get() && answered.compareAndSet(false, true)) reply(callback)
    }
}
