// Stand-in for CameraX's surface output, written from its callers.
package X

class o_2 {
    /** Completer of the close future. */
    @JvmField var t: r0.i? = null
}
