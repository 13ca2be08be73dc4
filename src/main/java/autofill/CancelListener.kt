/*
 * Sets the shared cancelled flag when the framework cancels. FillTask and FillResponder both check
 * that flag.
 */
package autofill

import android.os.CancellationSignal
import java.util.concurrent.atomic.AtomicBoolean

/** Marks a fill request cancelled. */
class CancelListener(private val cancelled: AtomicBoolean) : CancellationSignal.OnCancelListener {
    override fun onCancel() = cancelled.set(true)
}
