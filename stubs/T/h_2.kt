// Stand-in for CameraX's screen-flash wrapper, written from its callers.
package T

class h_2 {
    @JvmField val b = Any()
    /** The pending listener of the screen flash in progress. */
    @JvmField var d: H.P0_2? = null

    fun c() {
        synchronized(b) {
            d?.e()
            d = null
        }
    }
}
