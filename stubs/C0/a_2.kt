// Stand-in for the handler-scheduled future's cancellation task (mode 5), written from its callers.
package C0

import android.os.Handler
import app.keystore.SecureStorageHolder

class a_2(private val a: Any, private val mode: Int) : Runnable {
    /** The future was cancelled: if its task has not run, take it off the handler. */
    override fun run() {
        val holder = a as SecureStorageHolder
        val task = holder.third as R.c_2
        if (task.i.getAndSet(null) != null) (holder.first as Handler).removeCallbacks(task)
    }
}
