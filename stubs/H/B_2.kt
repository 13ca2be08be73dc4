// Stand-in for the CameraX instance (the shutdown coordinator), written from its callers.
package H

import java.util.concurrent.Executor

class B_2(@JvmField val a_3: N.P_2, @JvmField val d: Executor) {
    /** The camera-availability monitor; f() stops it. */
    @JvmField val n = Monitor()
    /** The lazily made rotation helper. */
    @JvmField val o = Once()

    class Monitor {
        @JvmField var a = true
        fun f() { a = false }
    }

    class Once {
        private var v: F0_2? = null
        fun a() = v != null
        fun getValue(): Any = v ?: F0_2().also { v = it }
    }
}
