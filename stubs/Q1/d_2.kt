// Stand-in for the secure-storage plugin's storage cipher (AES-GCM, the IV ahead of the data), written from its callers.
package Q1

import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

class d_2(private val key: Key) {
    /** Encrypts under a new IV. */
    fun a(data: ByteArray): ByteArray {
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        return iv + cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data)
    }

    /** Decrypts what a wrote. */
    fun g(data: ByteArray): ByteArray =
        cipher(Cipher.DECRYPT_MODE, data.copyOf(12)).doFinal(data, 12, data.size - 12)

    private fun cipher(mode: Int, iv: ByteArray) =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, key, GCMParameterSpec(128, iv)) }
}
