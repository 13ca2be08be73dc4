// Stand-in for CameraX's settable surface, written from its callers.
package X

class m_2 {
    /** Completer of the surface future. */
    @JvmField var o: r0.i? = null
}
