// Stand-in for CameraX's encoder runnables; mode 3 asks a started encoder for a sync (key) frame.
package l0

class o_2(private val a: Any, private val mode: Int) : Runnable {
    override fun run() {
        val encoder = a as A_2
        if (encoder.started) encoder.syncFrames++
    }
}
