// Stand-in for CameraX's shared task (modes 2, 16, 19, 20), written from its callers.
package C

import androidx.lifecycle.A_2
import app.keystore.SecureStorageHolder

class i(private val a: Any, private val b: Any, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Shutdown finished: the coordinator's completer gets null.
            2 -> (b as r0.i).a(null)
            // A camera released: once none is left, the repository's deinit completes.
            16 -> {
                val repository = a as N.P_2
                synchronized(repository.a_3) {
                    repository.c.remove(b)
                    if (repository.c.isEmpty()) {
                        repository.e!!.a(null)
                        repository.e = null
                        repository.d = null
                    }
                }
            }
            // One observer gets the observable's current value.
            19 -> ((a as SecureStorageHolder).first as A_2).a?.let { (b as N.x0_2).a(it) }
            // A fetch: the holder's current value, or an error while it has none.
            20 -> {
                val value = ((a as? A1.n_2)?.a ?: a as A_2).a
                if (value == null) (b as r0.i).c(IllegalStateException("Observable value has not yet been initialized."))
                else (b as r0.i).a(value)
            }
        }
    }
}
