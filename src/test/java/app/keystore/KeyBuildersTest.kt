/*
 * Runs one shared routine over six key builders. It checks the output prefix for each variant, the
 * id requirement, and each failure: missing parameters or key bytes, a size mismatch, and an id
 * present or absent against the variant. The holder's first, second and third carry the
 * parameters, key bytes and id, exactly as the builder's caller sets them.
 */
package app.keystore

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class KeyBuildersTest {
    /**
     * The id's four big-endian bytes are 10, 11, 12 and 13, which the prefix assertions expect.
     */
    private val id = 0x0A0B0C0D

    /** Each variant's prefix, then each failure, as the builder's caller fills the holder. */
    private fun family(
        build: SecureStorageHolder.() -> P1.Key,
        params: (Int, Any) -> P1.Parameters,
        noPrefix: Any,
        tink: Any,
        vararg crunchy: Any,
        missing: Class<out Exception> = GeneralSecurityException::class.java
    ) {
        // key bytes are size zero bytes; a null id means no id requirement.
        fun holder(p: Any?, size: Int, id: Int?) = SecureStorageHolder(0, false).apply {
            first = p
            second = A.v_2(P1.a_2(ByteArray(size)))
            third = id
        }
        fun fails(h: SecureStorageHolder, message: String) =
            assertEquals(message, assertThrows(GeneralSecurityException::class.java) { h.build() }.message?.take(25))

        val plain = holder(params(32, noPrefix), 32, null).build()
        assertEquals(0, plain.outputPrefix.a.size)
        val key = holder(params(32, tink), 32, id).build()
        // The tink variant's prefix is a 1 byte followed by the id bytes. Each crunchy variant
        // below gives a 0 byte followed by the same bytes.
        assertArrayEquals(byteArrayOf(1, 10, 11, 12, 13), key.outputPrefix.a)
        assertEquals(id, key.idRequirement)
        for (v in crunchy) {
            assertArrayEquals(byteArrayOf(0, 10, 11, 12, 13), holder(params(32, v), 32, id).build().outputPrefix.a)
        }
        // Missing parameters or key bytes throw the missing type: IllegalArgumentException for
        // AES-SIV, GeneralSecurityException otherwise.
        assertThrows(missing) { holder(null, 32, id).build() }
        assertThrows(missing) { holder(params(32, tink), 32, id).apply { second = null }.build() }
        // The parameters declare 16 bytes while the key holds 32.
        fails(holder(params(16, tink), 32, id), "Key size mismatch")
        // A prefixed variant needs an id, and the no-prefix variant rejects one.
        fails(holder(params(32, tink), 32, null), "Cannot create key without")
        fails(holder(params(32, noPrefix), 32, id), "Cannot create key with ID")
    }

    @Test
    fun aesEax() = family({ buildAesEaxKey() }, { s, v -> A1.q(s, v as A1.l_2) }, A1.l_2.m, A1.l_2.k, A1.l_2.l)

    @Test
    fun aesGcm() = family({ buildAesGcmKey() }, { s, v -> A1.t_2(s, v as A1.l_2) }, A1.l_2.p, A1.l_2.n, A1.l_2.o)

    @Test
    fun aesGcmSiv() = family({ buildAesGcmSivKey() }, { s, v -> A1.w_2(s, v as A1.l_2) }, A1.l_2.s, A1.l_2.q, A1.l_2.r)

    @Test
    fun aesSiv() = family(
        { buildAesSivKey() }, { s, v -> F1.d_2(s, v as F1.c_2) }, F1.c_2.d, F1.c_2.b, F1.c_2.c,
        missing = IllegalArgumentException::class.java
    )

    @Test
    fun aesCmac() = family(
        { buildAesCmacKey() }, { s, v -> J1.e_2(s, 16, v as J1.d_2) }, J1.d_2.e, J1.d_2.b, J1.d_2.c, J1.d_2.d
    )

    @Test
    fun hmac() = family({ buildHmacKey() }, { s, v -> J1.k_2(s, v as J1.j_2) }, J1.j_2.e, J1.j_2.b, J1.j_2.c, J1.j_2.d)

    @Test
    fun aesCmacParameters() {
        val h = SecureStorageHolder(0, false)
        assertThrows(InvalidAlgorithmParameterException::class.java) { h.setAesKeySize(24) }
        for (t in intArrayOf(9, 17)) assertThrows(GeneralSecurityException::class.java) { h.setTagSize(t) }
        h.second = J1.d_2.b
        assertThrows(GeneralSecurityException::class.java) { h.buildAesCmacParameters() }
        for (k in intArrayOf(16, 32)) for (t in 10..16) {
            h.setAesKeySize(k)
            h.setTagSize(t)
            val p = h.buildAesCmacParameters()
            assertEquals(listOf(k, t), listOf(p.a, p.b))
            assertSame(J1.d_2.b, p.c)
        }
    }
}
