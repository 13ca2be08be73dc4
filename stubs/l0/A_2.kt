// Stand-in for a video encoder (a device codec): its executor h, started state, sync-frame requests and stop time.
package l0

import java.util.concurrent.Executor

class A_2(@JvmField val h: Executor) {
    @JvmField var started = true
    @JvmField var syncFrames = 0
    @JvmField var stopUs = -1L

    /** Stops the encoder at the given time; true when it was running. */
    fun n(value: Long): Any? {
        if (!started) return false
        started = false
        stopUs = value
        return true
    }
}
