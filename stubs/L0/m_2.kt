// Stand-in for VideoCapture's stream-update cancellation task (mode 10), written from its callers.
package L0

import java.util.concurrent.atomic.AtomicBoolean

class m_2(private val a: Any, private val b: Any, private val c: Any, private val mode: Int) : Runnable {
    /** The completer was cancelled: mark it done and drop the capture callback. */
    override fun run() {
        (a as AtomicBoolean).set(true)
        (b as N.I0_2).b.a.remove(c)
    }
}
