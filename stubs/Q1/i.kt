// Stand-in for the secure-storage plugin's callback and key-cipher interface, written from its callers.
package Q1

import android.content.Context
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

interface i {
    fun a(input: Any?)
    fun j(error: Exception)
    /** A cipher that an authentication must unlock first, or null when none is needed. */
    fun h(context: Context): Cipher?
    fun m(wrappedKey: ByteArray): Key
    fun o(spec: SecretKeySpec): ByteArray
    fun q()
}
