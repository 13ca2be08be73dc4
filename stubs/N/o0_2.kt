// Stand-in for CameraX's image-available listener (ImageReaderProxy.OnImageAvailableListener), written from its callers.
package N

fun interface o0_2 {
    fun f(reader: p0_2)
}
