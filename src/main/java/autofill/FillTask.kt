/*
 * Runs on the worker thread. It returns early if the request is already cancelled, otherwise
 * builds the response and hands success, or any exception's message, to FillResponder, which
 * checks cancellation again on the main thread.
 */
package autofill

import android.os.CancellationSignal
import android.service.autofill.FillRequest
import one.aml.oneauth.OneAuthAutofillService
import java.util.concurrent.atomic.AtomicBoolean

/** Builds the fill response on the service's worker; skipped once the request is cancelled. */
class FillTask(
    private val signal: CancellationSignal,
    private val cancelled: AtomicBoolean,
    private val responder: FillResponder,
    private val service: OneAuthAutofillService,
    private val request: FillRequest
) : Runnable {
    override fun run() {
        if (cancelled.get() || signal.isCanceled) return
        try {
            // An exception thrown here becomes onFailure with that exception's message, which may
            // be null.
            val response = service.buildFillResponse(request)
            responder.answer { it.onSuccess(response) }
        } catch (e: Exception) {
            responder.answer { it.onFailure(e.message) }
        }
    }
}
