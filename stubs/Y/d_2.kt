// Stand-in for merged runnables: mode 27 hands a typeface to a font callback; mode 9 releases an audio source and completes.
package Y

import android.graphics.Typeface

class d_2(private val a: Any?, private val b: Any?, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 27) {
            (a as x.w_2).b(b as Typeface)
            return
        }
        val source = a as h0.e_2
        val completer = b as r0.i
        try {
            source.sending = false
            source.stream?.close()
            source.stream = null
            source.state = "RELEASED"
            completer.a(null)
        } catch (t: Throwable) {
            completer.c(t)
        }
    }
}
