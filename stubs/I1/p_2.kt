// Stand-in for Tink's output prefix helper, written from its callers: none, 0x00 + ID or 0x01 + ID.
package I1

import java.nio.ByteBuffer

object p_2 {
    @JvmField
    val a = P1.a_2(ByteArray(0))

    @JvmStatic
    fun a(id: Int?): P1.a_2 = prefix(0, id!!)

    @JvmStatic
    fun b(id: Int?): P1.a_2 = prefix(1, id!!)

    private fun prefix(first: Int, id: Int) = P1.a_2(ByteBuffer.allocate(5).put(first.toByte()).putInt(id).array())
}
