// Stand-in for the device's Android keystore (providers "AndroidKeyStore" and "AndroidKeyStoreBCWorkaround"), which Robolectric lacks.
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.SignatureException
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.CipherSpi
import javax.security.auth.x500.X500Principal

/** The host's part: install() registers both providers, as the device's system does; calling it again changes nothing. */
object AndroidKeyStoreStandIn {
    private val entries = ConcurrentHashMap<String, Pair<PrivateKey, Cert>>()

    @JvmStatic
    fun install() {
        for (name in arrayOf("AndroidKeyStore", "AndroidKeyStoreBCWorkaround")) {
            if (Security.getProvider(name)?.javaClass == Host::class.java) continue
            Security.removeProvider(name)
            Security.addProvider(Host(name))
        }
    }

    class Host(name: String) : Provider(name, "1.0", "$name stand-in") {
        init {
            if (name == "AndroidKeyStore") {
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyPairGenerator.RSA", Generator::class.java.name)
            } else {
                put("Cipher.RSA/ECB/PKCS1Padding", Rsa::class.java.name)
            }
        }
    }

    /** A self-signed certificate: the public key with the spec's subject and validity. */
    class Cert(private val key: PublicKey, val subject: X500Principal?, val notBefore: Date?, val notAfter: Date?) :
        Certificate("X.509") {
        override fun getPublicKey() = key
        /**
         * This is the public key's encoding, not a DER certificate. Cert is not an
         * X509Certificate, unlike the keystore's certificates, so casts to that type fail.
         */
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey) {
            if (key != this.key) throw SignatureException("Not signed by this key")
        }
        override fun verify(key: PublicKey, provider: String?) = verify(key)
        override fun toString() = "$subject, valid from $notBefore to $notAfter"
    }

    /** The in-memory key store: entries are only made by the generator. */
    class Store : KeyStoreSpi() {
        /**
         * Ignores its arguments. The Android keystore throws when given a stream or a password.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        /**
         * A no-op here. The Android keystore refuses to be written to a stream.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        /**
         * Returns the JDK private key, whose encoding is readable. The keystore's private keys
         * return null from getEncoded.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.first
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.second
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = entries[alias]?.let { arrayOf(it.second) }
        override fun engineGetCreationDate(alias: String): Date? = entries[alias]?.second?.notBefore
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys)
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = entries.entries.firstOrNull { it.value.second == cert }?.key
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            refuse()
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            refuse()
        }
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            refuse()
        }
        /**
         * Every import is refused. The Android keystore accepts private keys, secret keys and
         * trusted certificates through setEntry with KeyProtection.
         */
        private fun refuse(): Nothing = throw KeyStoreException("Keys are made by the keystore's own generator")
    }

    /** RSA pairs under the spec's alias, with its key size (2048 when unset), subject and validity. */
    class Generator : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun initialize(keysize: Int, random: SecureRandom?) {
            throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
        }

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Accepts only KeyGenParameterSpec; the Android keystore also takes the older
            // KeyPairGeneratorSpec. The spec's purposes, paddings and digests are never enforced.
            spec = params as? KeyGenParameterSpec ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed")
        }

        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "Not initialized" }
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply {
                initialize(if (spec.keySize > 0) spec.keySize else 2048)
            }.generateKeyPair()
            entries[spec.keystoreAlias] =
                pair.private to Cert(pair.public, spec.certificateSubject, spec.certificateNotBefore, spec.certificateNotAfter)
            return pair
        }
    }

    /** RSA/ECB/PKCS1Padding handed on to the JDK's. */
    class Rsa : CipherSpi() {
        private val c = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")
        override fun engineSetMode(mode: String?) {}
        override fun engineSetPadding(padding: String?) {}
        override fun engineGetBlockSize() = 0
        override fun engineGetOutputSize(inputLen: Int) = c.getOutputSize(inputLen)
        override fun engineGetIV(): ByteArray? = null
        override fun engineGetParameters(): AlgorithmParameters? = null
        override fun engineInit(mode: Int, key: Key, random: SecureRandom?) = c.init(mode, key, random)
        override fun engineInit(mode: Int, key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) = c.init(mode, key, params, random)
        override fun engineInit(mode: Int, key: Key, params: AlgorithmParameters?, random: SecureRandom?) = c.init(mode, key, params, random)
        override fun engineUpdate(input: ByteArray, offset: Int, len: Int): ByteArray? = c.update(input, offset, len)
        override fun engineUpdate(input: ByteArray, offset: Int, len: Int, output: ByteArray, outOffset: Int) =
            c.update(input, offset, len, output, outOffset)
        override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int): ByteArray =
            if (input == null) c.doFinal() else c.doFinal(input, offset, len)
        override fun engineDoFinal(input: ByteArray?, offset: Int, len: Int, output: ByteArray, outOffset: Int) =
            c.doFinal(input ?: ByteArray(0), offset, len, output, outOffset)
        override fun engineWrap(key: Key): ByteArray = c.wrap(key)
        override fun engineUnwrap(wrapped: ByteArray, algorithm: String, type: Int): Key = c.unwrap(wrapped, algorithm, type)
    }
}
