/*
 * Bundles many unrelated roles into one holder: an integer kind chosen by the constructor plus
 * three untyped slots, first, second and third, whose types depend on which constructor or setter
 * filled them. Methods cast those slots directly, so each method works only on an instance built
 * for it, and a and j switch on kind to pick a branch. The roles include an AndroidKeyStore RSA
 * pair that wraps and unwraps AES keys, a handler for secure-storage method calls, validating
 * builders for AES and HMAC keys, styled-attribute and font lookup, key-event routing with
 * redispatch, an event-channel listen/cancel protocol, recorder video gating and collection of
 * autofill fields from an AssistStructure. Setters such as setAesKeySize and setTagSize must run
 * before the matching build method, and the keystore constructor fills second and third before it
 * computes the alias stored in first.
 */
package app.keystore

import android.app.assist.AssistStructure
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.biometrics.BiometricManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.security.keystore.KeyGenParameterSpec
import android.text.InputType
import android.text.Selection
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.Rational
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Surface
import android.view.inputmethod.EditorInfo
import autofill.AutofillField
import io.flutter.embedding.engine.FlutterJNI
import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal
import kotlin.reflect.KClass
import org.xmlpull.v1.XmlPullParserException

/**
 * Implements all listed interfaces at once, but an instance answers meaningfully only for the role
 * its constructor set up; calling a method meant for another role fails with a ClassCastException
 * when the slot cast does not match.
 */
class SecureStorageHolder : S.c_2, H0.h_2, N.y0, Q1.i, r0.j_2, R1.a_2, l0.m_2, j2.d_2, E0.c_2 {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * Records only kind and leaves every slot null; flag is not read. getCachedInstance uses this
     * form with kind 18 and fills the slots itself afterwards.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the three slots in positional order.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Stores the same three slots as the constructor above but takes third first; the trailing
     * flag only separates the two signatures and is not read.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Kind 22 built from an autofill request: first becomes the requesting activity's package
     * name, or null when there is no component; second becomes the first web domain reported by
     * any window's root view; third becomes the list of AutofillField entries found by
     * collectViewNodes across all windows.
     */
    constructor(structure: AssistStructure) {
        kind = 22
        val activityComponent: ComponentName? = structure.activityComponent
        this.first = activityComponent?.packageName
        val result = ArrayList<Any?>()
        val windowNodeCount = structure.windowNodeCount
        var webDomain: String? = null
        for (index in 0 until windowNodeCount) {
            // runCatching turns a failing getWindowNodeAt into null, so one unreadable window is
            // skipped and the scan continues with the next index.
            val windowNode = runCatching { structure.getWindowNodeAt(index) }.getOrNull()
            windowNode?.rootViewNode?.let { rootViewNode ->
                collectViewNodes(rootViewNode, result)
                // Only the first root view that reports a domain sets webDomain; later windows
                // never overwrite it, even if they report a different domain.
                if (webDomain == null) webDomain = rootViewNode.webDomain
            }
        }
        this.second = webDomain
        this.third = result
    }

    /**
     * Kind 28 holding the inputs that get() needs to resolve audio settings: the spec in first,
     * the profile in second and the Rational in third.
     */
    constructor(audioSpec: e0.a_2, audioProfile: N.h_2, rational: Rational) {
        kind = 28
        first = audioSpec
        second = audioProfile
        third = rational
    }

    /**
     * Kind 16, the secure-storage keystore role. second and third are set before the alias is
     * computed because getStorageKeyAlias reads both; first then holds the alias that
     * buildKeyGenSpec, m, o and q all look up.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    constructor(context: Context, options: Q1.f_2) {
        this.kind = 16
        this.second = context
        this.third = options
        val storageKeyAlias = getStorageKeyAlias()
        this.first = storageKeyAlias
        val keyStore =
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val key: Key? = keyStore.getKey(storageKeyAlias, null)
        val certificate: Certificate? = keyStore.getCertificate(storageKeyAlias)
        // A new RSA pair is generated only when either the private key or its certificate is
        // missing, so constructing again with the same package and options reuses the existing
        // entry and anything wrapped with it stays readable.
        if (key == null || certificate == null) {
            // The current default locale is captured first so the finally block can restore it
            // whether or not key generation throws.
            val currentLocale = Locale.getDefault()
            try {
                // Generation runs with the default locale forced to English; the finally block
                // below puts the captured locale back.
                setLocaleTemporarily(Locale.ENGLISH)
                val startTime = Calendar.getInstance()
                val endTime = Calendar.getInstance().apply {
                    // The certificate is valid from now until 25 years from now; a start at some
                    // day and time in year Y gives an end at the same day and time in year Y+25.
                    add(Calendar.YEAR, 25)
                }
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                generator.initialize(buildKeyGenSpec(startTime, endTime))
                // The generated pair is stored under the alias inside AndroidKeyStore; the
                // returned object is discarded because m, o and q look the entry up again by
                // alias.
                generator.generateKeyPair()
            } finally {
                setLocaleTemporarily(currentLocale)
            }
        }
    }

    /**
     * Kind 17, used by getOrCreateViewModel: first is the store whose map holds models by key,
     * second the factory, third the default creation extras.
     */
    constructor(store: androidx.lifecycle.X_2, factory: androidx.lifecycle.V_2, extras: Q0.l_2) {
        kind = 17
        first = store
        second = factory
        third = extras
    }

    /**
     * Kind 5: first keeps the given value, and second and third are produced by Q.p_2 calls, with
     * third seeded from G.d_2.b.
     */
    constructor(lifecycleValue: G.i) {
        kind = 5
        val initialState = G.d_2.b
        first = lifecycleValue
        second = Q.p_2.n(1)
        third = Q.p_2.o(initialState)
    }

    /**
     * Initial slots depend on kind: 19 prepares the container that addMetadata fills, 26 only
     * creates a ConcurrentLinkedQueue in first, and every other kind gets an
     * androidx.lifecycle.A_2 in first plus a HashMap in second, which b and t use as the
     * observer-to-executor map and as its lock.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> {
                this.first = X0.c_2(0)
                this.second = HashSet<Any?>()
                // 2082844800 seconds lie between 1904-01-01 and 1970-01-01
                val seconds = System.currentTimeMillis() / 1000L + 2082844800L
                this.third = X0.d_2(seconds, seconds)
            }

            26 -> {
                this.first = ConcurrentLinkedQueue<Any?>()
            }

            else -> {
                this.first = androidx.lifecycle.A_2()
                this.second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 3: first holds the Runnable, second a CopyOnWriteArrayList that can be iterated while
     * being changed, and third a HashMap.
     */
    constructor(r: Runnable) {
        kind = 3
        second = CopyOnWriteArrayList<Any?>()
        third = HashMap<Any?, Any?>()
        first = r
    }

    /**
     * Kind 29, created by obtainStyledAttributes; the attribute helpers below read the Context and
     * TypedArray, and third stays null until loadFontResource keeps a TypedValue there.
     */
    constructor(context: Context, typedArray: TypedArray) {
        kind = 29
        first = context
        second = typedArray
    }

    /**
     * Kind 24: third is created fresh, first holds the Context and second the LocationManager.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 24
        this.third = h.y_2()
        this.first = context
        this.second = locationManager
    }

    /**
     * Kind 25: opens the channel named flutter/accessibility on the messenger, installs V.a_2 as
     * its handler, and keeps the FlutterJNI in second for the two dispatchSemanticsAction methods.
     */
    constructor(messenger: a2.b_2, jni: FlutterJNI) {
        kind = 25
        val messageHandler = V.a_2(this, 20)
        val channel = A1.f_2(messenger, "flutter/accessibility", j2.t_2.a, null, 20, false)
        this.first = channel
        channel.R(messageHandler)
        this.second = jni
    }

    /**
     * Kind 20, used by handleKeyEvent and redispatchKeyEvent: first is an array of two receivers
     * built from the host's binary messenger, second the set of events currently being
     * redispatched, and third the host, which must also be a Y1.t_2 because it is cast to that
     * type here and in redispatchKeyEvent.
     */
    constructor(hostKeys: Y1.B_2) {
        kind = 20
        this.second = HashSet<Any?>()
        this.third = hostKeys
        val view = hostKeys as Y1.t_2
        this.first = arrayOf<Y1.A_2>(
            Y1.y_2(view.getBinaryMessenger()),
            A.x_2(i2.a_2(view.getBinaryMessenger()))
        )
        // Registers this holder as j on a V.a_2 built from the same messenger, so that object can
        // reach this holder later.
        V.a_2(view.getBinaryMessenger()).j = this
    }

    /**
     * Kind 27, used by u: first is the stream handler, second an AtomicReference to the active
     * sink (null while no stream is open), and third the channel, which supplies the name and
     * codec.
     */
    constructor(keyValue: j2.i, holder: j2.h_2) {
        kind = 27
        this.third = keyValue
        this.second = AtomicReference<Any?>(null)
        this.first = holder
    }

    /**
     * The alias is the package name, a fixed infix and the suffix from options.c(); for package
     * com.example and a suffix _v2 it is com.example.FlutterSecureStoragePluginKey_v2. A different
     * suffix therefore points at a different keystore entry.
     */
    fun getStorageKeyAlias(): String {
        val context = second as Context
        return "${context.packageName}.FlutterSecureStoragePluginKey${(third as Q1.f_2).c()}"
    }

    /**
     * Forwards to the FlutterJNI held in second, so it works only on a kind 25 instance.
     */
    fun dispatchSemanticsAction(id: Int, action: io.flutter.view.e_2) {
        val jni = second as FlutterJNI
        jni.dispatchSemanticsAction(id, action)
    }

    /**
     * Same as dispatchSemanticsAction but passes the serialized arguments along with the action.
     */
    fun dispatchSemanticsActionWithArgs(id: Int, action: io.flutter.view.e_2, args: Serializable) {
        val jni = second as FlutterJNI
        jni.dispatchSemanticsAction(id, action, args)
    }

    /**
     * Always null, so m and o initialize the RSA cipher with no extra parameters and rely only on
     * the transformation string from getRsaCipher.
     */
    fun getAlgorithmParameterSpec(): AlgorithmParameterSpec? {
        return null
    }

    /**
     * Resolves by resource id through D.k_2.r first; it falls back to the TypedArray's own lookup
     * when the attribute has no value, its resource id is 0, or D.k_2.r returns null.
     */
    fun getColorStateListAttr(index: Int): ColorStateList? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val result = D.k_2.r(first as Context, resourceId)
                if (result != null) {
                    return result
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    /**
     * Same lookup order as getColorStateListAttr, except that a nonzero resource id returns
     * whatever D.k_2.t yields, even null, without falling back to the TypedArray.
     */
    fun getDrawableAttr(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                return D.k_2.t(first as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    /**
     * Unlike getDrawableAttr, this never reads the drawable from the TypedArray: an attribute
     * without a value or with resource id 0 yields null. The shared l.s_2.a() cache is locked for
     * the lookup, so concurrent callers take turns.
     */
    fun getCachedDrawableAttr(index: Int): Drawable? {
        val typedArray = second as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val cache = l.s_2.a()
                val context = first as Context
                synchronized(cache) {
                    return cache.a.d(context, resourceId, true)
                }
            }
        }
        return null
    }

    /**
     * Resolves a font attribute to a Typeface: it finds the resource's file path through a
     * TypedValue, returns a cached Typeface when one exists, and otherwise loads either an XML
     * font family or a single font file. It returns null without calling the callback when the id
     * is 0 or the context is restricted; after a path is resolved, each null return first calls
     * callback.a().
     */
    fun loadFontResource(id: Int, style: Int, callback: x.w_2): Typeface? {
        val typedArray = second as TypedArray
        val fontResId = typedArray.getResourceId(id, 0)

        if (fontResId == 0) {
            return null
        }

        if (third == null) {
            // Created on the first call and kept in third, so later calls on this instance reuse
            // the same TypedValue.
            third = TypedValue()
        }

        val context = first as Context
        val value = third as TypedValue

        if (context.isRestricted) {
            return null
        }
        val resources: Resources = context.resources
        // With resolveRefs set to true, references are followed, so value.string holds the final
        // file path rather than another reference.
        resources.getValue(fontResId, value, true)
        val string = value.string
            ?: throw Resources.NotFoundException(
                "Resource \"" + resources.getResourceName(fontResId) + "\" (" +
                        Integer.toHexString(fontResId) + ") is not a Font: " + value
            )
        val path = string.toString()
        // Only paths under res/ are loaded; any other path is treated as a failure and reported
        // through callback.a().
        if (!path.startsWith("res/")) {
            callback.a()
            return null
        }
        val assetCookie = value.assetCookie
        val fontCache = x0.c_2.b
        // The cache key combines the resources, id, path, asset cookie and style, so the same file
        // requested with another style is looked up separately.
        val cached = fontCache.a(x0.c_2.b(resources, fontResId, path, assetCookie, style)) as Typeface?
        if (cached != null) {
            // Success is reported by posting to the main looper, so the callback runs after this
            // method has returned, even when the caller is already on the main thread.
            Handler(Looper.getMainLooper()).post(Y.d_2(callback, cached, 27))
            return cached
        }
        try {
            // A path ending in .xml, compared in lowercase, is parsed as a font family, and
            // loading is handed to x0.c_2.a together with the callback; otherwise the path is
            // loaded as a single font file.
            if (path.lowercase(Locale.getDefault()).endsWith(".xml")) {
                val familyEntry = w0.b_2.c(resources.getXml(fontResId), resources)
                if (familyEntry == null) {
                    Log.e("ResourcesCompat", "Failed to find font-family tag")
                    callback.a()
                    return null
                }
                return x0.c_2.a(context, familyEntry, resources, fontResId, path, value.assetCookie, style, callback)
            }
            val fileAssetCookie = value.assetCookie
            val typeface = x0.c_2.a.d(context, resources, fontResId, path, style)
            if (typeface != null) {
                // Only non-null results are cached, so a font that failed to load is tried again
                // on the next call.
                fontCache.b(x0.c_2.b(resources, fontResId, path, fileAssetCookie, style), typeface)
            }
            if (typeface != null) {
                Handler(Looper.getMainLooper()).post(Y.d_2(callback, typeface, 27))
            } else {
                callback.a()
            }
            return typeface
        } catch (e: XmlPullParserException) {
            Log.e("ResourcesCompat", "Failed to parse xml resource $path", e)
        } catch (e: IOException) {
            Log.e("ResourcesCompat", "Failed to read xml resource $path", e)
        }
        callback.a()
        return null
    }

    /**
     * RSA in ECB mode with PKCS#1 v1.5 padding from the named provider; m and o use it to unwrap
     * and wrap AES keys with the keystore pair, and buildKeyGenSpec declares the same mode and
     * padding.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    fun getRsaCipher(): Cipher {
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    /**
     * Returns the model stored under key when it is an instance of modelClass; otherwise creates one
     * through the factory and stores it under key.
     */
    fun getOrCreateViewModel(modelClass: KClass<*>, key: String): androidx.lifecycle.T_2 {
        val factory = second as androidx.lifecycle.V_2
        val store = first as androidx.lifecycle.X_2
        @Suppress("UNCHECKED_CAST")
        val viewModels = store.a as MutableMap<String, androidx.lifecycle.T_2?>
        val existing = viewModels[key]
        // isInstance is false for null, so a missing key goes on to creation; an entry of another
        // class is also replaced below, and the old model's a() is then called.
        if (modelClass.isInstance(existing)) {
            // When the factory is a Q_2 with a non-null d, the existing model is passed to M_2.a
            // with the factory's registry e; the !! requires e to be set whenever d is.
            if (factory is androidx.lifecycle.Q_2) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    val registry = factory.e
                    androidx.lifecycle.M_2.a(existing!!, registry!!, lifecycle)
                }
            }
            return existing!!
        }
        // The default extras are wrapped in a new S0.b_2, and the key is added under T0.b_2.a, so
        // the factory receives the key along with the other extras.
        val creationExtras = S0.b_2(third as Q0.l_2)
        @Suppress("UNCHECKED_CAST")
        (creationExtras.a as MutableMap<Any?, Any?>)[T0.b_2.a] = key
        // The factory's create methods are tried from newest to oldest: b with the KClass, then c
        // with the Java class plus extras, then a with the class alone. AbstractMethodError is
        // thrown when the factory's class does not implement the method being called, which moves
        // on to the next one.
        val viewModel: androidx.lifecycle.T_2 = try {
            factory.b(modelClass, creationExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.c(modelClass.java, creationExtras)
            } catch (e2: AbstractMethodError) {
                factory.a(modelClass.java)
            }
        }
        // put returns the model previously stored under key, if any; its a() runs only after the
        // new model is already in the map.
        val previous = viewModels.put(key, viewModel)
        previous?.a()
        return viewModel
    }

    /**
     * An event found in the pending set was sent by redispatchKeyEvent, so it is removed and
     * reported unhandled, letting it continue through the view hierarchy. Otherwise each receiver
     * gets the event with its own responder around one shared Y1.z_2 callback and the event is
     * claimed. With no receivers the event goes straight to redispatchKeyEvent and is still
     * claimed.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        val receivers = first as Array<Y1.A_2>
        val pendingEvents = second as HashSet<Any?>
        if (pendingEvents.remove(event)) {
            return false
        }
        return if (receivers.isNotEmpty()) {
            val responseCallback = Y1.z_2(this, event)
            for (r in receivers) {
                val responder = N.U_2(responseCallback)
                r.b(event, responder)
            }
            true
        } else {
            redispatchKeyEvent(event)
            true
        }
    }

    /**
     * Describes the RSA pair created by the keystore constructor: alias from first, subject
     * CN=<alias>, SHA-256 digest, ECB with PKCS1 padding to match getRsaCipher, serial number 1
     * and the start-to-end validity window. The purpose flags 3 are passed through unchanged.
     */
    fun buildKeyGenSpec(
        start: Calendar,
        end: Calendar
    ): KeyGenParameterSpec {
        val alias = first as String
        return KeyGenParameterSpec.Builder(alias, 3)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests("SHA-256")
            .setBlockModes("ECB")
            .setEncryptionPaddings("PKCS1Padding")
            .setCertificateSerialNumber(BigInteger.valueOf(1L))
            .setCertificateNotBefore(start.time)
            .setCertificateNotAfter(end.time)
            .build()
    }

    /**
     * When the host's input connection is accepting text, key-down events are first offered to the
     * editing plugin. Arrow keys go to plugin.d or plugin.e, Enter in a single-line field triggers
     * the editor action, and a key that maps to a character replaces the selection. Anything left
     * unhandled is sent to the root view.
     */
    fun redispatchKeyEvent(event: KeyEvent) {
        val pendingEvents = second as HashSet<Any?>
        val engine = third as Y1.B_2?

        if (engine != null) {
            val view = engine as Y1.t_2
            val manager = view.u
            var handled = false
            if (manager.b.isAcceptingText) {
                val plugin = manager.j
                if (plugin != null) {
                    val editable: SpannableStringBuilder = plugin.d
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            // The boolean picks the direction (true for left and up, false for
                            // right and down), the shift state is passed along, and the returned
                            // value decides whether the event counts as handled.
                            handled = plugin.d(true, event.isShiftPressed)
                        } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            handled = plugin.d(false, event.isShiftPressed)
                        } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            handled = plugin.e(true, event.isShiftPressed)
                        } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            handled = plugin.e(false, event.isShiftPressed)
                        } else {
                            val editorInfo = plugin.e
                            // The editor action runs only for Enter or numpad Enter when the
                            // multi-line flag is absent from inputType; in a multi-line field
                            // these keys fall through to the character-insertion branch.
                            if (((event.keyCode == KeyEvent.KEYCODE_ENTER) ||
                                        (event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) &&
                                (editorInfo.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) == 0
                            ) {
                                // IME_MASK_ACTION keeps only the action bits of imeOptions and
                                // drops the flag bits before the action is performed.
                                val action = editorInfo.imeOptions and
                                        EditorInfo.IME_MASK_ACTION
                                plugin.performEditorAction(action)
                                handled = true
                            } else {
                                val selectionStart = Selection.getSelectionStart(editable)
                                val selectionEnd = Selection.getSelectionEnd(editable)
                                val unicodeChar = event.unicodeChar
                                // Insertion needs a selection in the editable (a negative start or
                                // end means there is none) and a key that maps to a character
                                // (unicodeChar is 0 when it does not).
                                if (selectionStart >= 0 &&
                                    selectionEnd >= 0 &&
                                    unicodeChar != 0
                                ) {
                                    // The selection ends are ordered first, so a backward
                                    // selection works: a selection from 7 to 3 becomes start 3 and
                                    // end 7, the four characters are deleted, the new character is
                                    // inserted at 3, and the cursor moves to 4.
                                    val start = minOf(selectionStart, selectionEnd)
                                    val end = maxOf(selectionStart, selectionEnd)
                                    // The batch edit wraps the delete, insert and selection
                                    // change, so they are applied as one edit.
                                    plugin.beginBatchEdit()
                                    if (start != end) {
                                        editable.delete(start, end)
                                    }
                                    editable.insert(start, unicodeChar.toChar().toString())
                                    val newSelectionStart = start + 1
                                    plugin.setSelection(newSelectionStart, newSelectionStart)
                                    plugin.endBatchEdit()
                                    handled = true
                                }
                            }
                        }
                    }
                }
            }

            if (!handled) {
                // The event is marked before dispatch; if it comes back through handleKeyEvent,
                // that method removes it and returns false, which stops it being sent again. If it
                // is still in the set afterwards, nothing brought it back, and that is logged as
                // the event being consumed on the way.
                pendingEvents.add(event)
                view.rootView.dispatchKeyEvent(event)
                if (pendingEvents.remove(event)) {
                    Log.w(
                        "KeyboardManager",
                        "A redispatched key event was consumed before reaching KeyboardManager"
                    )
                }
            }
        }
    }

    /**
     * Call once the styled attributes are no longer needed; after this the TypedArray in second
     * must not be read.
     */
    fun recycleAttributes() {
        val typedArray = second as TypedArray
        typedArray.recycle()
    }

    /**
     * size is in bytes and only 16 or 32 are accepted; 24, for example, throws with the message
     * "Invalid key size 192". The value is stored in third, where buildAesCmacParameters reads it
     * as the key size.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setAesKeySize(size: Int) {
        if (size != (128 / 8) && size != (256 / 8)) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    size * 8
                )
            )
        }
        third = size
    }

    /**
     * Sets the JVM default locale and also sets the locale on the configuration read from the
     * context's resources; the keystore constructor calls it twice, first forcing English and then
     * restoring the captured locale.
     */
    fun setLocaleTemporarily(locale: Locale) {
        Locale.setDefault(locale)
        val context = second as Context
        val localeConfig = context.resources.configuration.apply {
            setLocale(locale)
        }
        context.createConfigurationContext(localeConfig)
    }

    /**
     * Accepts tag sizes from 10 through 16 inclusive, so 9 or 17 throw; the value goes into first,
     * where buildAesCmacParameters reads it as the tag size.
     */
    @Throws(GeneralSecurityException::class)
    fun setTagSize(size: Int) {
        if (size < 10 || 16 < size) {
            throw GeneralSecurityException("Invalid tag size for AesCmacParameters: $size")
        }
        first = size
    }

    /**
     * Removes every trace of the request key from the b.h_2 holder in first: its request-code
     * mapping unless the key is listed in holder.d, its entries in holder.e and holder.c, and any
     * pending result in holder.f or the saved bundle. Each pending result that is dropped is
     * logged first.
     */
    fun dropPendingResult() {
        val holder = first as b.h_2
        val requestKey = second as String
        val bundle: Bundle = holder.g
        val pendingResults = holder.f

        if (!holder.d.contains(requestKey)) {
            val requestCode = holder.b.remove(requestKey) as Int?
            if (requestCode != null) {
                holder.a.remove(requestCode)
            }
        }

        holder.e.remove(requestKey)

        if (pendingResults.containsKey(requestKey)) {
            Log.w(
                "ActivityResultRegistry",
                "Dropping pending result for request $requestKey: ${pendingResults[requestKey]}"
            )
            pendingResults.remove(requestKey)
        }

        if (bundle.containsKey(requestKey)) {
            // From API 34 the bundle value is read through B0.d_2.b; below that, getParcelable is
            // used, and any value that is not a d.a_2 becomes null, so the log line then shows
            // null.
            val pendingResult: Any? = if (Build.VERSION.SDK_INT >= 34) {
                B0.d_2.b(requestKey, bundle)
            } else {
                bundle.getParcelable<Parcelable>(requestKey)
                    .takeIf { d.a_2::class.java.isInstance(it) }
            }
            Log.w(
                "ActivityResultRegistry",
                "Dropping pending result for request $requestKey: ${pendingResult as d.a_2?}"
            )
            bundle.remove(requestKey)
        }

        holder.c.remove(requestKey)
    }

    /**
     * Callback whose work depends on kind: 6 hands the slots to S.g_2.f, 12 installs preferences
     * and passes null on to the nested holder, 13 finishes the second step of a cipher migration,
     * and any other kind answers one secure-storage method call.
     */
    override fun a(input: Any?) {
        when (kind) {
            6 -> {
                val surface = input as Surface
                S.g_2.f(true, first as y1.b_2<*>, second as r0.i, s3.h_2.z())
            }

            12 -> {
                (third as Q1.e_2).c = first as SharedPreferences
                (second as SecureStorageHolder).a(null)
            }

            13 -> {
                G0.b_2.v(input)
                val handler = third as Q1.c_2
                val state = handler.m

                try {
                    Log.d("FlutterSecureStorage", "Step 6/7: Initializing current biometric cipher...")
                    val storage = handler.n
                    // The new cipher is built from storage.b and the Cipher in first. storage.d is
                    // replaced only after all decrypted entries have been passed to Q1.e_2.e with
                    // it, so if that step throws, storage.d keeps its previous value.
                    val biometric = storage.e.l(storage.b, first as Cipher)

                    Log.d("FlutterSecureStorage", "Step 7/7: Encrypting all data with current biometric cipher...")
                    val decryptedMap = second as HashMap<String, Any>
                    Q1.e_2.e(decryptedMap, handler.k, biometric)
                    storage.d = biometric

                    Log.i("FlutterSecureStorage", "Biometric→Biometric migration completed! Data now uses new biometric cipher.")
                    // Exactly one of state.a(null) on success or state.j(e) on failure runs, so
                    // the caller waiting on state always gets an outcome.
                    state.a(null)
                } catch (e: Exception) {
                    Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e)
                    state.j(e)
                }
            }

            else -> {
                // first is the plugin, second the storage options, and third a call wrapper whose
                // j holds the method call and whose k is the result sink.
                val plugin = first as Q1.e_2
                val call = third as C0.n_2
                val result = call.k as Q1.g_2
                try {
                    val storageCall = call.j as e0.B_2
                    var key: String
                    var value: String?
                    when (storageCall.k as String) {
                        "containsKey" -> {
                            // For each method that takes a key, the stored key name comes from
                            // Q1.h_2.b applied to the plugin and the call.
                            key = Q1.h_2.b(plugin, storageCall)
                            val contains = plugin.c.contains(key)
                            result.c(contains)
                        }

                        "write" -> {
                            key = Q1.h_2.b(plugin, storageCall)
                            // A missing or null "value" argument is answered through result.b with
                            // the code "null", and nothing is stored.
                            value = (storageCall.j as Map<*, *>)["value"] as String?
                            if (value == null) {
                                result.b("null", null, null)
                            } else {
                                // The write is tried once. On failure plugin.h is asked whether to
                                // retry, and the write is repeated only when it returns true;
                                // otherwise the original exception goes to the outer catch.
                                try {
                                    plugin.A(key, value)
                                } catch (e: Exception) {
                                    val recovered = plugin.h("write", key, e)
                                    if (recovered) {
                                        plugin.A(key, value)
                                    } else {
                                        throw e
                                    }
                                }
                                result.c(null)
                            }
                        }

                        "read" -> {
                            key = Q1.h_2.b(plugin, storageCall)
                            var cipherText: String?
                            if (plugin.c.contains(key)) {
                                cipherText = try {
                                    val encrypted = plugin.c.getString(key, null)
                                    // When plugin.a.g is set and plugin.a.e is not, the stored
                                    // string is returned as it is. Otherwise it is Base64-decoded,
                                    // passed through plugin.d.g, and turned into a String using
                                    // charset Q1.e_2.f.
                                    if (plugin.a.g && !plugin.a.e) {
                                        encrypted
                                    } else if (encrypted == null) {
                                        null
                                    } else {
                                        val decoded =
                                            Base64.decode(encrypted, Base64.DEFAULT)
                                        val plainBytes = plugin.d.g(decoded)
                                        String(plainBytes, Q1.e_2.f)
                                    }
                                } catch (e: Exception) {
                                    // The retry repeats exactly the same read, and only after
                                    // plugin.h returns true; if the second attempt throws, that
                                    // exception reaches the outer catch.
                                    val recovered = plugin.h("read", key, e)
                                    if (recovered) {
                                        val encrypted = plugin.c.getString(key, null)
                                        if (plugin.a.g && !plugin.a.e) {
                                            encrypted
                                        } else if (encrypted == null) {
                                            null
                                        } else {
                                            val decoded =
                                                Base64.decode(encrypted, Base64.DEFAULT)
                                            val plainBytes = plugin.d.g(decoded)
                                            String(plainBytes, Q1.e_2.f)
                                        }
                                    } else {
                                        throw e
                                    }
                                }
                                result.c(cipherText)
                            } else {
                                // A key that is not stored yields a null result rather than an
                                // error.
                                result.c(null)
                            }
                        }

                        "readAll" -> {
                            val plaintext = try {
                                plugin.x()
                            } catch (e: Exception) {
                                // readAll uses the same single-retry pattern as write and read but
                                // passes a null key to plugin.h.
                                val recovered = plugin.h("readAll", null, e)
                                if (recovered) {
                                    plugin.x()
                                } else {
                                    throw e
                                }
                            }
                            result.c(plaintext)
                        }

                        "delete" -> {
                            key = Q1.h_2.b(plugin, storageCall)
                            val editor = plugin.c.edit()
                            editor.remove(key)
                            // apply() writes asynchronously, so the result is sent before the
                            // removal necessarily reaches disk; readers of the same preferences
                            // object already see it as removed.
                            editor.apply()
                            result.c(null)
                        }

                        "deleteAll" -> {
                            val editor = plugin.c.edit()
                            editor.clear()
                            editor.apply()
                            result.c(null)
                        }

                        "isDeviceSecure" -> {
                            result.c(plugin.m())
                        }

                        "isBiometricAvailable" -> {
                            // On API 30 and above, availability needs BiometricManager to report
                            // success and plugin.m() to be true. When plugin.a.i is set only
                            // strong biometrics count; otherwise device credentials are accepted
                            // as well.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                val biometricManager = plugin.b.getSystemService(
                                    BiometricManager::class.java
                                )
                                val isAvailable = biometricManager != null &&
                                        biometricManager.canAuthenticate(
                                            if (plugin.a.i) BiometricManager.Authenticators.BIOMETRIC_STRONG
                                            else BiometricManager.Authenticators.BIOMETRIC_STRONG
                                                    or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                                        ) == BiometricManager.BIOMETRIC_SUCCESS &&
                                        plugin.m()
                                result.c(isAvailable)
                            } else {
                                // Fallback
                                result.c(plugin.m())
                            }
                        }

                        else -> result.a()
                    }
                } catch (e: Exception) {
                    // When options.d is set, any failure wipes all stored entries and reports
                    // "Data has been reset" as a normal result; if the wipe itself throws, or d is
                    // not set, the exception is passed to call.a instead.
                    if ((second as Q1.f_2).d) {
                        try {
                            val editor = plugin.c.edit()
                            editor.clear()
                            editor.apply()
                            result.c("Data has been reset")
                        } catch (ex: Exception) {
                            call.a(ex)
                        }
                    } else {
                        call.a(e)
                    }
                }
            }
        }
    }

    /**
     * Removes the observer while holding the map's lock; when the map becomes empty, N.s0_2(this,
     * 0) is run on the s3.h_2.L() executor. t does the reverse, so both decide about emptiness
     * under the same lock.
     */
    override fun b(observer: N.x0_2) {
        synchronized(second as HashMap<Any?, Any?>) {
            val self = second as HashMap<Any?, Any?>
            self.remove(observer)
            if (self.isEmpty()) {
                s3.h_2.L().execute(
                    N.s0_2(this, 0)
                )
            }
        }
    }

    override fun c(h: l0.h_2) {
        (first as r0.i).c(h)
    }

    /**
     * Attaches a C0.a_2 listener to future.c on the s3.h_2.z() executor (skipped when c is null),
     * stores the future in R.c_2.i, and returns a label built from the Callable in second.
     */
    override fun d(future: r0.i): Any {
        val cancelListener = C0.a_2(this, 5)
        val executor = s3.h_2.z()

        future.c?.a(cancelListener, executor)

        (third as R.c_2).i.set(future)

        return "HandlerScheduledFuture-${second as Callable<*>}"
    }

    override fun e(): y1.b_2<*> {
        return s3.h_2.F(H.z_2(this, 5))
    }

    override fun f(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun g(): Any? {
        return null
    }

    /**
     * Resolves audio settings for kind 28. The channel count and requested sample rate come from
     * the profile in second, Q.p_2.Z turns them into capture and encode rates using the Rational
     * in third, and a B.f2_2 builder is filled and built. All five fields are reset to -1 first; j
     * and n then get the fixed values 5 and 2 that the log lines above report.
     */
    override fun get(): Any? {
        val audioSpec = first as e0.a_2
        a.a_2.l("AudioConfigUtil", "Using default AUDIO source: 5")
        a.a_2.l("AudioConfigUtil", "Using default AUDIO source format: 2")
        val audioProfile = second as N.h_2
        val audioSourceChannelCount = audioProfile.e
        a.a_2.l("AudioSrcAdPrflRslvr", "Resolved AUDIO channel count from AudioProfile: $audioSourceChannelCount")

        val audioSourceRequestedSampleRate = audioProfile.d
        val resolved = Q.p_2.Z(
            audioSourceRequestedSampleRate, audioSourceChannelCount, third as Rational
        )
        val audioSourceSampleRate = resolved.a
        val encodeSampleRate = resolved.b
        a.a_2.l(
            "AudioSrcAdPrflRslvr",
            "Using resolved AUDIO sample rate or nearest supported from AudioProfile: " +
                    "Capture sample rate: " + audioSourceSampleRate + "Hz. " +
                    "Encode sample rate: " + encodeSampleRate + "Hz. " +
                    "[AudioProfile sample rate: " + audioSourceRequestedSampleRate + "Hz]"
        )
        val requestedSettings = B.f2_2(8).apply {
            j = -1
            k = -1
            l = -1
            m = -1
            n = -1
            j = 5
            n = 2
            m = audioSourceChannelCount
            k = audioSourceSampleRate
            l = encodeSampleRate
        }
        return requestedSettings.d()
    }

    /**
     * Always returns null, whatever the context.
     */
    override fun h(context: Context): Cipher? {
        return null
    }

    override fun i(): Uri? {
        return first as Uri?
    }

    /**
     * Error path that mirrors a: kind 12 forwards the error to the nested holder, kind 13 fails
     * the migration state with a wrapping exception, and any other kind passes it to the call
     * wrapper in third.
     */
    override fun j(error: Exception) {
        when (kind) {
            12 -> (second as SecureStorageHolder).j(error)

            13 -> {
                Log.e(
                    "FlutterSecureStorage",
                    "Second biometric authentication failed for migration",
                    error
                )
                val handler = third as Q1.c_2
                handler.m.j(Exception("Migration cancelled: Second biometric authentication failed", error))
            }

            else -> (third as C0.n_2).a(error)
        }
    }

    /**
     * A cancellation is handed to completer.c, wrapped in H.O0_2 with the message "<third>
     * cancelled."; any other error leads to completer.a(null), so that error itself is not passed
     * to the completer.
     */
    override fun k(error: Throwable) {
        val completer = second as r0.i
        if (error is CancellationException) {
            s3.h_2.q(
                null, completer.c(
                    H.O0_2("${third as String} cancelled.", error)
                )
            )
        } else {
            completer.a(null)
        }
    }

    override fun l() {

    }

    /**
     * Unwraps an AES key: it loads the private key under the alias in first, initializes the RSA
     * cipher in UNWRAP_MODE and unwraps wrappedKey as a secret key. It throws when the alias has
     * no entry, for example after q has deleted it, or when the entry is not a PrivateKey.
     */
    @Throws(Exception::class)
    override fun m(wrappedKey: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = first as String
        val privateKey = keyStore.getKey(alias, null)
            ?: throw Exception("No key found under alias: $alias")
        if (privateKey !is PrivateKey) {
            throw Exception("Not an instance of a PrivateKey")
        }
        val cipher = getRsaCipher()
        cipher.init(
            Cipher.UNWRAP_MODE, privateKey, getAlgorithmParameterSpec()
        )
        return cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY)
    }

    override fun n(): Uri? {
        return third as Uri?
    }

    /**
     * Inverse of m: wraps spec with the public key taken from the alias's certificate. Only the
     * public half is needed here, and m later unwraps the result with the private half.
     */
    @Throws(Exception::class)
    override fun o(spec: SecretKeySpec): ByteArray {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val alias = first as String
        val certificate: Certificate = keyStore.getCertificate(alias)
            ?: throw Exception("No certificate found under alias: $alias")
        val publicKey: PublicKey = certificate.publicKey
            ?: throw Exception("No key found under alias: $alias")
        val cipher = getRsaCipher()
        cipher.init(
            Cipher.WRAP_MODE, publicKey, getAlgorithmParameterSpec()
        )
        return cipher.wrap(spec)
    }

    override fun p() {
        (first as r0.i).a(null)
    }

    /**
     * Deletes the keystore entry under the alias. After that, m and o throw until a new pair
     * exists, which the keystore constructor creates when it finds the entry missing.
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    override fun q() {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        keyStore.deleteEntry(first as String)
    }

    /**
     * Until the muxer has started (recorder.D is null), video data is either cached, used to start
     * the muxer, or dropped. Once it has started, the data goes to recorder.R and is closed
     * whether R succeeds or throws.
     */
    override fun r(data: l0.i) {
        val state = second as e0.g_2
        val recorder = third as e0.I_2

        if (recorder.D == null) {
            // While recording is stopping, data that arrives before the muxer has started is
            // closed and dropped.
            if (recorder.s) {
                a.a_2.l("Recorder", "Drop video data since recording is stopping.")
                data.close()
                return
            }

            var replacedCachedKeyframe = false

            // Any previously cached entry is closed before being replaced, so at most one cached
            // item stays open at a time.
            val cachedKeyframe = recorder.W
            if (cachedKeyframe != null) {
                cachedKeyframe.close()
                recorder.W = null
                replacedCachedKeyframe = true
            }

            // When data.y() is true, the data becomes the cached entry W. It stays cached while
            // recorder.r() and recorder.X.c() both hold; otherwise recorder.J starts the muxer
            // with state.
            if (data.y()) {
                recorder.W = data
                // The keyframe stays cached while the first audio sample is still awaited.
                if (recorder.r() && recorder.X.c()) {
                    if (replacedCachedKeyframe) {
                        a.a_2.l("Recorder", "Replaced cached video keyframe with newer keyframe.")
                        return
                    }
                    a.a_2.l(
                        "Recorder",
                        "Cached video keyframe while we wait for first audio sample before starting muxer."
                    )
                    return
                }
                a.a_2.l("Recorder", "Received video keyframe. Starting muxer...")
                recorder.J(state)
                return
            }
            if (replacedCachedKeyframe) {
                a.a_2.l(
                    "Recorder",
                    "Dropped cached keyframe since we have new video data and have not yet received audio data."
                )
            }
            a.a_2.l(
                "Recorder",
                "Dropped video data since muxer has not yet started and data is not a keyframe."
            )
            // Data that cannot start the muxer is closed, and an l0.o_2 task is run on the
            // encoder's executor h.
            val encoder = recorder.G
            encoder.h.execute(l0.o_2(encoder, 3))
            data.close()
            return
        }

        try {
            recorder.R(data, state)
        } catch (e: Throwable) {
            try {
                data.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        data.close()
    }

    override fun s(z: H.z_2) {
        (third as e0.I_2).H_3 = z
    }

    /**
     * Registers the observer with its executor under the map's lock. The first registration, when
     * the map was empty, runs N.s0_2(this, 1) on s3.h_2.L(); later ones instead run C.i(this,
     * observer, 19) on the observer's own executor. Registering the same observer again replaces
     * its executor.
     */
    override fun t(executor: Executor, observer: N.x0_2) {
        synchronized(second as HashMap<Any?, Any?>) {
            val wasEmpty = (second as HashMap<Any?, Any?>).isEmpty()
            (second as HashMap<Any?, Any?>)[observer] = executor
            if (wasEmpty) {
                s3.h_2.L().execute(
                    N.s0_2(this, 1)
                )
            } else {
                executor.execute(C.i(this, observer, 19))
            }
        }
    }

    /**
     * Decodes the method name from buffer with the channel's codec. "listen" installs a new sink,
     * cancelling any open stream first, then starts the stream handler and replies with success,
     * or with an error envelope if starting throws. "cancel" closes the stream only if one is
     * open. Any other method gets a null reply.
     */
    override fun u(buffer: ByteBuffer, reply: a2.f_2) {
        val activeSink = second as AtomicReference<Any?>
        val streamHandler = first as j2.h_2
        val channel = third as j2.i
        val channelName = channel.b
        val codec = channel.c
        val method = codec.e(buffer).k as String
        if (method == "listen") {
            val sink = j2.g_2(this)
            // getAndSet swaps the sink atomically, so the previous sink is seen exactly once, and
            // onCancel runs before the handler is started again.
            val previous = activeSink.getAndSet(sink)
            if (previous != null) {
                try {
                    streamHandler.onCancel()
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$channelName", "Failed to close existing event stream", e)
                }
            }
            try {
                streamHandler.c(sink)
                reply.a(codec.a(null))
            } catch (e: RuntimeException) {
                // The sink is cleared when starting fails, so a later cancel replies "No active
                // stream to cancel".
                activeSink.set(null)
                Log.e("EventChannel#$channelName", "Failed to open event stream", e)
                reply.a(
                    codec.c(
                        "error", e.message, null
                    )
                )
            }
        } else if (method == "cancel") {
            val previous = activeSink.getAndSet(null)
            if (previous != null) {
                try {
                    streamHandler.onCancel()
                    reply.a(codec.a(null))
                } catch (e: RuntimeException) {
                    Log.e("EventChannel#$channelName", "Failed to close event stream", e)
                    reply.a(codec.c("error", e.message, null))
                }
            } else {
                reply.a(codec.c("error", "No active stream to cancel", null))
            }
        } else {
            reply.a(null)
        }
    }

    /**
     * Files metadata by type: X0.c_2 replaces first, X0.d_2 replaces third, X0.a_2 entries collect
     * in the HashSet in second, X0.b_2 is accepted and ignored, and any other type throws. The set
     * in second comes from the kind 19 constructor, which must have been used.
     */
    fun addMetadata(metadata: V0.f_2) {
        if (metadata is X0.c_2) {
            this.first = metadata
            return
        }
        if (metadata is X0.b_2) {
            return
        }
        if (metadata is X0.d_2) {
            this.third = metadata
            return
        }
        if (metadata is X0.a_2) {
            (this.second as HashSet<Any?>).add(metadata)
            return
        }
        throw IllegalArgumentException("Unsupported metadata")
    }

    /**
     * Checks the builder slots before creating a key: first holds the parameters, second the key
     * material and third the optional id requirement. The parameter size a must equal the key
     * material's byte length, so parameters of size 16 with 32 bytes of key material throw "Key
     * size mismatch". An id must be present exactly when parameters.a() is true. The variant then
     * decides whether I1.p_2.a, I1.p_2.a(id) or I1.p_2.b(id) is passed along with the id.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesEaxKey(): A1.o_2 {
        if (first == null || second == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (((first as A1.q).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as A1.q).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as A1.q).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val aesEaxParameters = (first as A1.q).d
        return if (aesEaxParameters === A1.l_2.m) {
            A1.o_2(
                first as A1.q,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (aesEaxParameters === A1.l_2.l) {
            A1.o_2(
                first as A1.q,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesEaxParameters === A1.l_2.k) {
            A1.o_2(
                first as A1.q,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown AesEaxParameters.Variant: " + (first as A1.q).d)
        }
    }

    /**
     * Same checks and variant dispatch as buildAesEaxKey, applied to A1.t_2 parameters, with the
     * variant read from field d.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesGcmKey(): A1.r_2 {
        if (first == null || second == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (((first as A1.t_2).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as A1.t_2).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as A1.t_2).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val aesGcmParameters = (first as A1.t_2).d
        return if (aesGcmParameters === A1.l_2.p) {
            A1.r_2(
                first as A1.t_2,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (aesGcmParameters === A1.l_2.o) {
            A1.r_2(
                first as A1.t_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesGcmParameters === A1.l_2.n) {
            A1.r_2(
                first as A1.t_2,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown AesGcmParameters.Variant: " + (first as A1.t_2).d)
        }
    }

    /**
     * Same checks and variant dispatch as buildAesEaxKey, applied to A1.w_2 parameters, with the
     * variant read from field b.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesGcmSivKey(): A1.u_2 {
        if (first == null || second == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (((first as A1.w_2).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as A1.w_2).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as A1.w_2).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val aesGcmSivParameters = (first as A1.w_2).b
        return if (aesGcmSivParameters === A1.l_2.s) {
            A1.u_2(
                first as A1.w_2,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (aesGcmSivParameters === A1.l_2.r) {
            A1.u_2(
                first as A1.w_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesGcmSivParameters === A1.l_2.q) {
            A1.u_2(
                first as A1.w_2,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown AesGcmSivParameters.Variant: " + (first as A1.w_2).b)
        }
    }

    /**
     * Same size and id checks as buildAesEaxKey for F1.d_2 parameters, except that missing
     * parameters or key material raise IllegalArgumentException rather than
     * GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesSivKey(): F1.a_2 {
        if (first == null || second == null) {
            throw IllegalArgumentException("Cannot build without parameters and/or key material")
        }
        if (((first as F1.d_2).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as F1.d_2).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as F1.d_2).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val aesSivParameters = (first as F1.d_2).b
        return if (aesSivParameters === F1.c_2.d) {
            F1.a_2(
                first as F1.d_2,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (aesSivParameters === F1.c_2.c) {
            F1.a_2(
                first as F1.d_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesSivParameters === F1.c_2.b) {
            F1.a_2(
                first as F1.d_2,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown AesSivParameters.Variant: " + (first as F1.d_2).b)
        }
    }

    /**
     * Same checks as buildAesEaxKey for J1.e_2 parameters, but with four variants: J1.d_2.e passes
     * I1.p_2.a, J1.d_2.d and J1.d_2.c both pass I1.p_2.a(id), and J1.d_2.b passes I1.p_2.b(id).
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesCmacKey(): J1.a_2 {
        if (first == null || second == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (((first as J1.e_2).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as J1.e_2).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as J1.e_2).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val aesCmacParametersVariant = (first as J1.e_2).c
        return if (aesCmacParametersVariant === J1.d_2.e) {
            J1.a_2(
                first as J1.e_2,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (aesCmacParametersVariant === J1.d_2.d) {
            J1.a_2(
                first as J1.e_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesCmacParametersVariant === J1.d_2.c) {
            J1.a_2(
                first as J1.e_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (aesCmacParametersVariant === J1.d_2.b) {
            J1.a_2(
                first as J1.e_2,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown AesCmacParametersParameters.Variant: " + (first as J1.e_2).c)
        }
    }

    /**
     * Combines the values set earlier: the key size in bytes from setAesKeySize (third), the tag
     * size from setTagSize (first) and the variant in second. They are checked in that order, each
     * with its own message; for example setAesKeySize(32), setTagSize(16) and a variant give
     * J1.e_2(32, 16, variant).
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesCmacParameters(): J1.e_2 {
        if (third == null) {
            throw GeneralSecurityException("key size not set")
        }
        if (first == null) {
            throw GeneralSecurityException("tag size not set")
        }
        if (second == null) {
            throw GeneralSecurityException("variant not set")
        }
        return J1.e_2(
            third as Int,
            first as Int,
            second as J1.d_2
        )
    }

    /**
     * Same checks as buildAesEaxKey for J1.k_2 parameters, with four variants: J1.j_2.e passes
     * I1.p_2.a, J1.j_2.d and J1.j_2.c pass I1.p_2.a(id), and J1.j_2.b passes I1.p_2.b(id).
     */
    @Throws(GeneralSecurityException::class)
    fun buildHmacKey(): J1.g_2 {
        if (first == null || second == null) {
            throw GeneralSecurityException("Cannot build without parameters and/or key material")
        }
        if (((first as J1.k_2).a != ((second as A.v_2).j as P1.a_2).a.size)) {
            throw GeneralSecurityException("Key size mismatch")
        }
        if ((first as J1.k_2).a() && third == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(first as J1.k_2).a() && third != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        val hmacParametersVariant = (first as J1.k_2).c
        return if (hmacParametersVariant === J1.j_2.e) {
            J1.g_2(
                first as J1.k_2,
                second as A.v_2,
                I1.p_2.a,
                third as Int?
            )
        } else if (hmacParametersVariant === J1.j_2.d) {
            J1.g_2(
                first as J1.k_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (hmacParametersVariant === J1.j_2.c) {
            J1.g_2(
                first as J1.k_2,
                second as A.v_2,
                I1.p_2.a(third as Int?),
                third as Int?
            )
        } else if (hmacParametersVariant === J1.j_2.b) {
            J1.g_2(
                first as J1.k_2,
                second as A.v_2,
                I1.p_2.b(third as Int?),
                third as Int?
            )
        } else {
            throw IllegalStateException("Unknown HmacParameters.Variant: " + (first as J1.k_2).c)
        }
    }

    companion object {
        /**
         * Set by the first call to getCachedInstance and returned unchanged by every later call.
         */
        @JvmField
        var cachedInstance: SecureStorageHolder? = null

        /**
         * Builds a kind 18 holder on first use: first is a d2.d_2 builder set up with a new
         * FlutterJNI and a cached thread pool, second an O1.i(5) component, and third the same
         * thread pool, so the builder and the holder share one executor.
         */
        @JvmStatic
        fun getCachedInstance(): SecureStorageHolder {
            if (cachedInstance == null) {
                val component = O1.i(5)
                val threadFactory = X1.a_2()
                threadFactory.a = 0
                val cachedExecutorService: ExecutorService = Executors.newCachedThreadPool(
                    threadFactory
                )
                val jni = FlutterJNI()

                val builder = d2.d_2().apply {
                    a = false
                    e = jni
                    f = cachedExecutorService
                }

                val holder = SecureStorageHolder(18, false).apply {
                    first = builder
                    second = component
                    third = cachedExecutorService
                }

                cachedInstance = holder
            }
            return cachedInstance!!
        }

        @JvmField
        var defaultInstance: SecureStorageHolder? = null

        /**
         * Wraps the styled attributes, with no default style resource, in a kind 29 holder; the
         * caller must call recycleAttributes on the result once it is done reading.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): SecureStorageHolder {
            return SecureStorageHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * Depth-first walk that examines each node before its children, so fields are added in
         * view-tree pre-order. A failure while examining a node skips only that node, and a child
         * that cannot be fetched becomes null, which skips that child's whole subtree.
         */
        @JvmStatic
        fun collectViewNodes(
            node: AssistStructure.ViewNode?,
            list: ArrayList<Any?>
        ) {
            node ?: return
            try {
                collectAutofillFields(node, list)
            } catch (ignored: Exception) {
            }
            val childCount = node.childCount
            for (index in 0 until childCount) {
                val child = runCatching { node.getChildAt(index) }.getOrNull()
                collectViewNodes(child, list)
            }
        }

        /**
         * Nodes without an autofill id are skipped. Hints are lowercased and kept without
         * duplicates in insertion order, gathered from the autofill hints (blank ones ignored) and
         * from the HTML attributes type, autocomplete, id and name. The node is added only when it
         * counts as a password or username field, and password takes priority, so a node is never
         * marked as both.
         */
        @JvmStatic
        fun collectAutofillFields(
            node: AssistStructure.ViewNode,
            list: ArrayList<Any?>
        ) {
            val autofillId = node.autofillId ?: return
            val hints = LinkedHashSet<String>()
            node.autofillHints?.forEach { hint ->
                hint ?: return@forEach
                if (!hint.isBlank()) {
                    hints.add(hint.lowercase())
                }
            }
            node.htmlInfo?.attributes?.forEach { pair ->
                pair ?: return@forEach
                val tag = pair.first?.lowercase() ?: return@forEach
                val value = pair.second?.lowercase().orEmpty()
                when (tag) {
                    "type", "autocomplete", "id", "name" -> hints.add(value)
                }
            }
            // Trace: inputType 0x81 masked with 0xFF0 gives 0x80, which is 128, so the node is a
            // password field even without hints; the username check below is then skipped.
            val inputType = node.inputType
            // A field counts as a password when a hint matches "password" or "new-password", when
            // the inputType variation is 128 or 224, or when its class name matches "Password".
            val isPassword = hints.any { hint ->
                hint.contains("password", false) ||
                        hint.contains("new-password", false)
            } || inputType and 0xFF0 == 128 || inputType and 0xFF0 == 224 || node.className?.let {
                it.contains(
                    "Password",
                    true
                )
            } == true
            // Only evaluated when the node is not a password field. For example, an HTML input
            // with type=email gives the hint "email", which makes it a username field, and a
            // masked inputType of 32 or 208 qualifies even with no hints.
            val isUsername = !isPassword && (hints.any { hint ->
                hint.contains("username", false) || hint.contains("email", false) ||
                        hint == "username" || hint == "emailAddress" || hint.contains(
                    "login",
                    false
                )
            } || inputType and 0xFF0 == 32 || inputType and 0xFF0 == 208)
            if (isPassword || isUsername) {
                list.add(
                    AutofillField(
                        autofillId,
                        hints,
                        isPassword,
                        isUsername
                    )
                )
            }
        }
    }
}
