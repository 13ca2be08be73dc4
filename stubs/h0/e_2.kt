// Stand-in for CameraX's audio source over a device audio stream: executor a_3, the stream, whether it sends, and its state.
package h0

import java.util.concurrent.Executor

class e_2(@JvmField val a_3: Executor, @JvmField var stream: AutoCloseable?) {
    @JvmField var sending = true
    @JvmField var state = "STARTED"
}
