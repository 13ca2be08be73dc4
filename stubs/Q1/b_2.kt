// Stand-in for the secure-storage plugin's storage cipher factory, written from its callers.
package Q1

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** AES keys are kept wrapped in their own preferences, under the name of what wraps them. */
class b_2 {
    /** The storage cipher under the key that rsa wraps: unwrapped with m when kept, else made and wrapped with o. */
    fun k(context: Context, rsa: i, name: String): d_2 {
        val wrapped = prefs(context).getString(name, null)
        return if (wrapped != null) d_2(rsa.m(Base64.decode(wrapped, Base64.DEFAULT))) else make(context, name, rsa::o)
    }

    /** A new storage cipher whose key the cipher that an authentication unlocked wraps. */
    fun l(context: Context, unlocked: Cipher): d_2 = make(context, "biometric") { unlocked.wrap(it) }

    private fun make(context: Context, name: String, wrap: (SecretKeySpec) -> ByteArray): d_2 {
        val key = SecretKeySpec(ByteArray(16).also { SecureRandom().nextBytes(it) }, "AES")
        prefs(context).edit().putString(name, Base64.encodeToString(wrap(key), Base64.DEFAULT)).apply()
        return d_2(key)
    }

    companion object {
        @JvmStatic
        fun prefs(context: Context) = context.getSharedPreferences("FlutterSecureKeys", Context.MODE_PRIVATE)
    }
}
