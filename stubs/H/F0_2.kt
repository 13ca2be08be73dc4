// Stand-in for CameraX's rotation helper with its orientation listener (a device), written from its callers.
package H

class F0_2 {
    @JvmField val a = Any()
    @JvmField val b = Sensor()
    @JvmField val c: MutableMap<Any, Any> = HashMap()
    @JvmField var d = -1

    class Sensor {
        @JvmField var a = true
        fun disable() { a = false }
    }
}
