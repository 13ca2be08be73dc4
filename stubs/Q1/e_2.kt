// Stand-in for the secure-storage plugin (flutter_secure_storage's Android side), written from its callers.
package Q1

import android.app.KeyguardManager
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import app.keystore.SecureStorageHolder
import java.nio.charset.Charset
import java.security.GeneralSecurityException

class e_2(@JvmField val b: Context) : j2.n_2 {
    lateinit var c: SharedPreferences
    @JvmField
    var a = f_2(null)
    @JvmField
    val e = b_2()
    /** The key-cipher holder (kind 16), made on first use; its constructor makes the RSA pair only when missing. */
    private var r: SecureStorageHolder? = null
    private var s: d_2? = null

    /** The storage cipher, loaded on first use. */
    var d: d_2
        get() = s ?: (r ?: SecureStorageHolder(b, a).also { r = it }).let { e.k(b, it, it.first as String) }.also { s = it }
        set(value) {
            s = value
        }

    /** Each call runs the holder's storage branch once the preferences are ready (kind 12). */
    override fun t(call: e0.B_2, result: i2.j_2) {
        val options = f_2(call.D("options") as? Map<*, *>)
        if (options.p != a.p) {
            a = options
            r = null
            s = null
        }
        val handler = SecureStorageHolder(this, a, C0.n_2(call, g_2(result)), 11)
        SecureStorageHolder(b.getSharedPreferences(a.n, Context.MODE_PRIVATE), handler, this, 12).a(null)
    }

    fun A(key: String, value: String) {
        // With g set and e unset, values are stored as given; the plugin's
        // encryptedSharedPreferences mode writes through Jetpack's EncryptedSharedPreferences
        // instead.
        c.edit().putString(key, if (a.g && !a.e) value else p(d, value)).apply()
    }

    /** This storage's entries, without the prefix, each decrypted as read does. */
    fun x(): Map<String, String> =
        c.all.filterKeys { it.startsWith(a.k) }.entries.associate { (k, v) -> k.substring(a.k.length) to open(v as String) }

    /**
     * A cryptographic or encoding failure is repaired: an entry that can't be decrypted is dropped (for readAll,
     * every such entry) and, when the AES key itself no longer unwraps, it and the data under it go. Anything
     * else is not repaired and gives false.
     */
    fun h(op: String, key: String?, e: Exception): Boolean {
        if (e !is GeneralSecurityException && e !is IllegalArgumentException) return false
        val editor = c.edit()
        if (runCatching { d }.isFailure) {
            val alias = r?.first as String? ?: return false
            b_2.prefs(b).edit().remove(alias).apply()
            c.all.keys.filter { it.startsWith(a.k) }.forEach { editor.remove(it) }
        } else if (key != null) {
            editor.remove(key)
        } else {
            c.all.forEach { (k, v) -> if (k.startsWith(a.k) && v is String && runCatching { open(v) }.isFailure) editor.remove(k) }
        }
        editor.apply()
        Log.w("FlutterSecureStorage", "$op failed, dropped what could not be decrypted", e)
        return true
    }

    fun m(): Boolean = b.getSystemService(KeyguardManager::class.java)!!.isDeviceSecure

    private fun open(value: String) = if (a.g && !a.e) value else String(d.g(Base64.decode(value, Base64.DEFAULT)), f)

    companion object {
        @JvmField
        val f: Charset = Charsets.UTF_8

        /** Encrypts every value with cipher and writes it under its preference key into target. */
        @JvmStatic
        fun e(data: HashMap<String, Any>, target: SharedPreferences, cipher: d_2) {
            val editor = target.edit()
            data.forEach { (k, v) -> editor.putString(k, p(cipher, v.toString())) }
            editor.apply()
        }

        private fun p(cipher: d_2, value: String) = Base64.encodeToString(cipher.a(value.toByteArray(f)), Base64.DEFAULT)
    }
}
