// Stand-in for CameraX's encoded data (EncodedData) over a codec buffer; bytes() fails once closed.
package l0

open class i(private val data: ByteArray, private val keyFrame: Boolean) : AutoCloseable {
    @JvmField var closed = false

    fun y(): Boolean = keyFrame

    fun bytes(): ByteArray {
        check(!closed) { "Encoded data is closed" }
        return data
    }

    override fun close() {
        closed = true
    }
}
