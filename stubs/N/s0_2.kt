// Stand-in for CameraX's live-data observable start (mode 1) and stop (mode 0) tasks, written from their callers.
package N

import androidx.lifecycle.A_2
import app.keystore.SecureStorageHolder
import java.util.concurrent.Executor

class s0_2(private val owner: Any, private val mode: Int) : Runnable {
    /** 1: observe the holder's live data and hand its value to every observer; 0: stop observing. */
    override fun run() {
        val observable = owner as SecureStorageHolder
        val live = observable.first as A_2
        if (mode == 0) {
            live.b.remove(observable)
            return
        }
        live.b[observable] = this
        if (live.a == null) return
        val observers = observable.second as Map<*, *>
        synchronized(observers) {
            for ((observer, executor) in observers) (executor as Executor).execute(C.i(observable, observer!!, 19))
        }
    }
}
