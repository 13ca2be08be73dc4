// Stand-in for CameraX's screen-flash listener, written from its callers.
package H

fun interface P0_2 {
    /** The screen flash is done. */
    fun e()
}
