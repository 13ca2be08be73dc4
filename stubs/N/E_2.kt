// Stand-in for a CameraX camera (a device), written from its callers.
package N

fun interface E_2 {
    fun release(): y1.b_2<*>
}
