// Stand-in for the Flutter loader's thread factory, written from its callers.
package X1

import java.util.concurrent.ThreadFactory

class a_2 : ThreadFactory {
    /** Index of the next thread. */
    @JvmField
    var a = 0

    override fun newThread(r: Runnable) = Thread(r, "flutter-worker-${a++}")
}
