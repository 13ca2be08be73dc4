// Stand-in for the Flutter engine's standard message codec: values to bytes and back, written from its callers.
package j2

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer

class t_2 {
    fun encodeMessage(value: Any?): ByteBuffer? {
        if (value == null) return null
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes), value)
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    /**
     * Trailing bytes after the value are ignored; StandardMessageCodec throws "Message corrupted".
     */
    fun decodeMessage(buffer: ByteBuffer?): Any? =
        if (buffer == null || !buffer.hasRemaining()) null else read(buffer)

    /**
     * Sizes are always four big-endian bytes and doubles are unaligned. StandardMessageCodec uses
     * native byte order, one-to-five-byte sizes and aligns doubles.
     */
    private fun write(o: DataOutputStream, v: Any?) {
        when (v) {
            null -> o.write(0)
            is Boolean -> o.write(if (v) 1 else 2)
            is Int -> { o.write(3); o.writeInt(v) }
            is Long -> { o.write(4); o.writeLong(v) }
            is Double -> { o.write(6); o.writeDouble(v) }
            is String, is ByteArray -> {
                val b = if (v is String) v.toByteArray() else v as ByteArray
                o.write(if (v is String) 7 else 8); o.writeInt(b.size); o.write(b)
            }
            is List<*> -> { o.write(12); o.writeInt(v.size); v.forEach { write(o, it) } }
            is Map<*, *> -> {
                o.write(13); o.writeInt(v.size)
                v.forEach { (key, value) -> write(o, key); write(o, value) }
            }
            else -> throw IllegalArgumentException("Unsupported value: $v")
        }
    }

    private fun read(b: ByteBuffer): Any? = when (val type = b.get().toInt()) {
        0 -> null
        1 -> true
        2 -> false
        3 -> b.int
        4 -> b.long
        6 -> b.double
        7, 8 -> ByteArray(b.int).also { b.get(it) }.let { if (type == 7) String(it) else it }
        12 -> List(b.int) { read(b) }
        13 -> LinkedHashMap<Any?, Any?>().also { m -> repeat(b.int) { val key = read(b); m[key] = read(b) } }
        else -> throw IllegalArgumentException("Message corrupted")
    }

    companion object {
        @JvmField
        val a = t_2()
    }
}
