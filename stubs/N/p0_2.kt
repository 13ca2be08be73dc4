// Stand-in for an image reader (a device): queued images; acquiring from a closed reader throws IllegalStateException.
package N

/**
 * No limit on held images, unlike Android's ImageReader, which throws past maxImages.
 */
open class p0_2(vararg images: Any) {
    @JvmField val q = ArrayDeque(images.asList())
    @JvmField var closed = false

    /** The newest image; older ones are dropped. */
    fun acquireLatestImage(): Any? {
        check(!closed) { "ImageReader is closed" }
        return q.removeLastOrNull().also { q.clear() }
    }

    fun acquireNextImage(): Any? {
        check(!closed) { "ImageReader is closed" }
        return q.removeFirstOrNull()
    }
}
