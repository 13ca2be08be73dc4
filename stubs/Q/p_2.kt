// Stand-in for merged AndroidX/CameraX static helpers: a bounded channel (n), a state holder (o) and the audio sample-rate resolver (Z) over a device probe stand-in.
package Q

import android.util.Rational
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicReference

object p_2 {
    /** The device's supported capture rates (a stand-in for probing AudioRecord). */
    @JvmField var rates = intArrayOf(8000, 11025, 16000, 22050, 44100, 48000)

    @JvmStatic fun n(capacity: Int): Any = ArrayBlockingQueue<Any?>(capacity)

    @JvmStatic fun o(initial: G.d_2): Any = AtomicReference<Any?>(initial)

    /** Capture rate a: the supported rate nearest to sampleRate x ratio (capture/encode); encode rate b = a / ratio. */
    @JvmStatic fun Z(sampleRate: Int, channels: Int, ratio: Rational): R {
        val target = (sampleRate * ratio.toDouble()).toInt()
        val supported = if (channels in 1..2) rates.toList() else emptyList()
        val capture = supported.minByOrNull { Math.abs(it - target) } ?: target
        return R(capture, (capture / ratio.toDouble()).toInt())
    }

    class R(@JvmField val a: Int, @JvmField val b: Int)
}
