// Stand-in for the futures and executor helpers (getFuture, direct and main-thread executors, checkState), written from their callers.
package s3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object h_2 {
    private val direct = Executor { it.run() }
    private val mainExecutor = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** Makes a completer and its future and hands the completer to [resolver] at once; its answer is the label. */
    @JvmStatic
    fun F(resolver: r0.j_2): y1.b_2<*> {
        val completer = r0.i()
        try {
            completer.b.j = resolver.d(completer)
        } catch (t: Throwable) {
            // Errors are caught here too, where AndroidX catches only Exception.
            completer.c(t)
        }
        return completer.b
    }

    @JvmStatic
    fun z(): Executor = direct

    @JvmStatic
    fun L(): Executor = mainExecutor

    @JvmStatic
    fun q(message: String?, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
