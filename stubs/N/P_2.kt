// Stand-in for CameraX's camera repository, written from its callers.
package N

class P_2 {
    @JvmField val a_3 = Any()
    @JvmField val b: MutableMap<String, E_2> = LinkedHashMap()
    /** Cameras still releasing. */
    @JvmField val c: MutableSet<E_2> = HashSet()
    /** The deinit future and its completer while cameras are releasing. */
    @JvmField var d: y1.b_2<*>? = null
    @JvmField var e: r0.i? = null
}
