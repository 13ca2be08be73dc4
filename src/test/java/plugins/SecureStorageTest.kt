/*
 * Robolectric tests of the secure-storage plugin, reached over the flutter_secure_storage method
 * channel of a fully set-up MainActivity, plus direct checks of the holders behind that channel.
 * Values are stored encrypted in the FlutterSecureStorage preferences, under the key with a
 * FlutterSecureStorage_ prefix. start() runs before each test; calling it again inside a test acts
 * as a fresh app start over the same preferences and key store. waiting() builds a pending call,
 * so that readiness and migration steps can be driven by hand.
 */
package plugins

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import app.keystore.SecureStorageHolder
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import keystore.AndroidKeyStoreStandIn
import one.aml.oneauth.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowKeyguardManager

@RunWith(RobolectricTestRunner::class)
class SecureStorageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data get() = app.getSharedPreferences("FlutterSecureStorage", Context.MODE_PRIVATE)
    private val alias = "${app.packageName}.FlutterSecureStoragePluginKey"
    private lateinit var dart: messaging.MessageTransport

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        dart = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!.dartExecutor.dart
    }

    /**
     * Replies come back as a one-item list on success, a three-item [code, message, details] list
     * on error, or null for an unknown method.
     */
    private fun call(method: String, key: String? = null, vararg more: Pair<String, Any?>) =
        example.call(dart, method, mapOf("key" to key, *more), "plugins.it_nomads.com/flutter_secure_storage")

    private val secure get() = Shadow.extract<ShadowKeyguardManager>(app.getSystemService(KeyguardManager::class.java))

    private fun keyStore() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    @Test
    fun storageCallsAnswerThroughTheChannel() {
        assertEquals(listOf(null), call("write", "a", "value" to "one"))
        call("write", "b", "value" to "two")
        assertEquals(listOf("one"), call("read", "a"))
        assertEquals(listOf("two"), call("read", "b"))
        assertNotEquals("one", data.getString("FlutterSecureStorage_a", null))
        assertEquals(listOf(mapOf("a" to "one", "b" to "two")), call("readAll"))
        assertEquals(listOf(true), call("containsKey", "a"))
        call("delete", "a")
        assertEquals(listOf(false), call("containsKey", "a"))
        assertEquals(listOf(null), call("read", "a"))
        call("deleteAll")
        assertEquals(listOf(emptyMap<String, String>()), call("readAll"))
        // A null value is refused with an error list whose code is the text "null".
        assertEquals(listOf("null", null, null), call("write", "a", "value" to null))
        assertNull(call("nope"))
        secure.setIsDeviceSecure(true)
        assertEquals(listOf(true), call("isDeviceSecure"))
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        // Biometrics count as available only while the device is also secure, as the final check
        // shows.
        assertEquals(listOf(true), call("isBiometricAvailable"))
        secure.setIsDeviceSecure(false)
        assertEquals(listOf(false), call("isBiometricAvailable"))
    }

    @Test
    fun undecryptableDataIsDroppedAndTheCallRetried() {
        call("write", "a", "value" to "one")
        call("write", "b", "value" to "two")
        data.edit().putString("FlutterSecureStorage_a", "AAAAAAAAAAAAAAAAAAAAAAAAAAAA").commit()
        // The entry that no longer decrypts is dropped, and readAll still answers with the other
        // entry.
        assertEquals(listOf(mapOf("b" to "two")), call("readAll"))
        data.edit().putString("FlutterSecureStorage_b", "%%").commit()
        // A second unreadable entry makes read answer null, and afterwards the whole store is
        // empty.
        assertEquals(listOf(null), call("read", "b"))
        assertTrue(data.all.isEmpty())
        // A next start whose kept AES key no longer unwraps: the key and its data go, and the write is retried.
        app.getSharedPreferences("FlutterSecureKeys", 0).edit().putString(alias, "AAAA").commit()
        start()
        assertEquals(listOf(null), call("write", "c", "value" to "three"))
        assertEquals(listOf("three"), call("read", "c"))
    }

    @Test
    fun aFailureThatIsNotRepairedResetsOrAnswersAnError() {
        // getString cannot read an Int, so read answers with an "Exception encountered" error
        // list.
        data.edit().putInt("FlutterSecureStorage_a", 1).commit()
        val error = call("read", "a")!!
        assertEquals("Exception encountered", error[0])
        // With resetOnError set to "true", the same failure instead clears the store and answers
        // "Data has been reset".
        assertEquals(listOf("Data has been reset"), call("read", "a", "options" to mapOf("resetOnError" to "true")))
        assertTrue(data.all.isEmpty())
    }

    @Test
    fun theRsaPairIsMadeOnceAndWrapsTheAesKey() {
        call("write", "a", "value" to "one")
        val cert = keyStore().getCertificate(alias)
        start()
        assertEquals(listOf("one"), call("read", "a"))
        // The certificate under alias is the same object after a restart, so the key pair is not
        // made again.
        assertSame(cert, keyStore().getCertificate(alias))
        val holder = SecureStorageHolder(app, Q1.f_2(null))
        assertSame(cert, keyStore().getCertificate(alias))
        val aes = SecretKeySpec(ByteArray(16) { it.toByte() }, "AES")
        // Passing a 16-byte key holding the bytes 0 to 15 through o and then m must give back the
        // same key.
        assertEquals(aes, SecretKeySpec(holder.m(holder.o(aes)).encoded, "AES"))
        holder.q()
        // After q, the alias is gone and o fails.
        assertTrue(!keyStore().containsAlias(alias) && runCatching { holder.o(aes) }.isFailure)
    }

    private fun waiting(method: String, replies: MutableList<Any?>, plugin: Q1.e_2): SecureStorageHolder {
        val result = object : i2.j_2 {
            // A success adds its result and an error adds only its message; a() records nothing.
            override fun c(result: Any?) { replies += result }
            override fun b(code: String, message: String?, details: Any?) { replies += message }
            override fun a() {}
        }
        // C0.n_2 holds the call for method with key "k" together with its result; its error report
        // reads "method: message".
        val handler = SecureStorageHolder(plugin, plugin.a, C0.n_2(e0.B_2(method, mapOf("key" to "k")), Q1.g_2(result)), 11)
        return SecureStorageHolder(data, handler, plugin, 12)
    }

    @Test
    fun preferencesReadyRunsThePendingCallOrItsError() {
        val replies = mutableListOf<Any?>()
        val plugin = Q1.e_2(app)
        // After a(null), the pending containsKey has answered false and plugin.c is data.
        waiting("containsKey", replies, plugin).a(null)
        assertSame(data, plugin.c)
        // j reports the error in C0.n_2's form, so "read" and "no prefs" give "read: no prefs".
        waiting("read", replies, plugin).j(Exception("no prefs"))
        assertEquals(listOf(false, "read: no prefs"), replies)
    }

    @Test
    fun biometricMigrationReEncryptsOrFails() {
        val replies = mutableListOf<Any?>()
        val plugin = Q1.e_2(app)
        val unlocked = Cipher.getInstance("AESWrap").apply { init(Cipher.WRAP_MODE, KeyGenerator.getInstance("AES").generateKey()) }
        val moved = hashMapOf<String, Any>("FlutterSecureStorage_k" to "secret")
        // With a cipher initialised in wrap mode, the moved plain entry is written back encrypted,
        // and the pending read answers "secret".
        SecureStorageHolder(unlocked, moved, Q1.c_2(waiting("read", replies, plugin), plugin, data), 13).a(null)
        assertNotEquals("secret", data.getString("FlutterSecureStorage_k", null))
        // A cipher that was never initialised makes the read answer an error whose message starts
        // with "read: ".
        SecureStorageHolder(Cipher.getInstance("AESWrap"), moved, Q1.c_2(waiting("read", replies, plugin), plugin, data), 13).a(null)
        // A failure handed to j gives a fixed migration message that leaves out the exception's
        // own text.
        SecureStorageHolder(unlocked, moved, Q1.c_2(waiting("read", replies, plugin), plugin, data), 13).j(Exception("cancelled"))
        assertEquals("secret", replies[0])
        assertTrue((replies[1] as String).startsWith("read: "))
        assertEquals("read: Migration cancelled: Second biometric authentication failed", replies[2])
    }
}
