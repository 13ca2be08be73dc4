// Stand-in for CameraX's session-config builder; b is its repeating capture-config builder. Written from its callers.
package N

import java.util.concurrent.CopyOnWriteArrayList

class I0_2 {
    @JvmField val b = Builder()

    class Builder {
        @JvmField var n: Any = w0_2()
        /** Repeating capture callbacks. */
        @JvmField val a: MutableList<e0.O_2> = CopyOnWriteArrayList()

        fun c(callback: e0.O_2) {
            a.add(callback)
        }
    }
}
