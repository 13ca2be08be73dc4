// Stand-in for CameraX's metadata image reader queue: counts announced images (k) and takes them from the reader, at most a held.
package H

class v0_2(@JvmField val a: Int) {
    @JvmField val i = Any()
    @JvmField var k = 0
    @JvmField val images = ArrayList<Any>()

    fun g(reader: N.p0_2) {
        synchronized(i) {
            while (k > 0 && images.size < a) {
                images.add(reader.acquireNextImage() ?: break)
                k--
            }
        }
    }
}
