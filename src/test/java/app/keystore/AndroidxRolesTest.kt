/*
 * Exercises SecureStorageHolder through its different constructors under Robolectric. Each test
 * builds the collaborating objects itself and then inspects their public fields, so the assertions
 * pin down which maps, lists and flags each holder method touches. The tests cover view-model
 * lookup, factory fallback order, styled attributes with font loading, removal of a pending
 * result, and delivery of input-method content to a view.
 */
package app.keystore

import android.content.ClipDescription
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.ContentInfo
import android.view.inputmethod.InputContentInfo
import androidx.lifecycle.Q_2
import androidx.lifecycle.T_2
import androidx.lifecycle.V_2
import androidx.lifecycle.X_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.camerax.bridge.DispatchHandler
import java.lang.reflect.Proxy
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class AndroidxRolesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * Two distinct T_2 subclasses let one key be requested with a different class.
     */
    class Vm : T_2()
    class Other : T_2()

    @Test
    fun viewModels() {
        val store = X_2()
        val lifecycle = ArrayList<Any?>()
        val registry = HashMap<String, Any?>()
        val extras = S0.b_2(null)
        val holder = SecureStorageHolder(store, Q_2(lifecycle, registry), extras)
        // The first request under "k" creates a Vm, adds it to the lifecycle list and registers
        // it; the repeat call returns the same object.
        val vm = holder.getOrCreateViewModel(Vm::class, "k")
        assertSame(vm, holder.getOrCreateViewModel(Vm::class, "k"))
        assertEquals(listOf(vm), lifecycle)
        assertTrue(extras.a.isEmpty())
        val old = Vm().apply { b = "old" }
        // An instance already in the store under "old" is returned as it is, without being
        // recreated or added to the lifecycle list.
        store.a["old"] = old
        assertSame(old, holder.getOrCreateViewModel(Vm::class, "old"))
        assertEquals(mapOf("k" to vm, "old" to old), registry)
        // Requesting Other under the reused key "k" replaces the stored Vm and sets the displaced
        // Vm's d flag.
        val other = holder.getOrCreateViewModel(Other::class, "k")
        assertTrue(vm.d)
        assertSame(other, store.a["k"])
    }

    @Test
    fun factoryFallbacks() {
        val calls = ArrayList<Any?>()
        val factory = object : V_2 {
            // Every method but a records a call and then throws AbstractMethodError. The expected
            // order b, then c (recording the key "k" read from extras), then a shows the holder
            // falls back through each overload in turn.
            override fun b(modelClass: KClass<*>, extras: Q0.l_2): T_2 = throw AbstractMethodError().also { calls += "b" }
            override fun c(modelClass: Class<*>, extras: Q0.l_2): T_2 = throw AbstractMethodError().also { calls += extras.a[T0.b_2.a] }
            override fun a(modelClass: Class<*>) = Vm().also { calls += modelClass }
        }
        SecureStorageHolder(X_2(), factory, S0.b_2(null)).getOrCreateViewModel(Vm::class, "k")
        assertEquals(listOf("b", "k", Vm::class.java), calls)
    }

    @Test
    fun styledAttributes() {
        val set = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.textColor, "@android:color/primary_text_dark")
            .addAttribute(android.R.attr.background, "@android:drawable/btn_default")
            .addAttribute(android.R.attr.src, "@android:drawable/ic_menu_add")
            .addAttribute(android.R.attr.fontFamily, "@android:color/black").build()
        val attrs = intArrayOf(android.R.attr.textColor, android.R.attr.background, android.R.attr.src, android.R.attr.fontFamily)
        val h = SecureStorageHolder.obtainStyledAttributes(ctx, set, attrs, 0)
        assertEquals(ctx.getColor(android.R.color.primary_text_dark), h.getColorStateListAttr(0)!!.defaultColor)
        assertNotNull(h.getDrawableAttr(1))
        // The cached lookup stays null until an entry for ic_menu_add is put into l.s_2.a().a.b.
        assertNull(h.getCachedDrawableAttr(2))
        l.s_2.a().a.b[android.R.drawable.ic_menu_add] = ColorStateList.valueOf(Color.RED)
        assertNotNull(h.getCachedDrawableAttr(2))
        val calls = ArrayList<Any>()
        val cb = object : x.w_2() {
            override fun a() { calls += "failed" }
            override fun b(typeface: Typeface) { calls += typeface }
        }
        // Index 1 gives no typeface and reports failure once, synchronously.
        assertNull(h.loadFontResource(1, 0, cb))
        assertEquals(listOf("failed"), calls)
        assertThrows(Resources.NotFoundException::class.java) { h.loadFontResource(3, 0, cb) }
        val typeface = h.loadFontResource(2, Typeface.BOLD, cb)!!
        // The second bold load returns the same typeface, and neither callback has run yet; both
        // typeface callbacks arrive only when the main looper is drained.
        assertSame(typeface, h.loadFontResource(2, Typeface.BOLD, cb))
        assertEquals(1, calls.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed", typeface, typeface), calls)
        h.recycleAttributes()
    }

    @Test
    fun dropPendingResult() {
        val reg = b.h_2()
        for (key in listOf("k", "busy")) {
            // Each key is entered into a (keyed by its length, so "k" is 1 and "busy" is 4), b, e
            // and c.
            reg.a[key.length] = key; reg.b[key] = key.length; reg.e[key] = "callback"; reg.c[key] = "lifecycle"
        }
        reg.d += "busy"
        reg.f["k"] = "parsed"
        reg.g.putParcelable("k", d.a_2(-1, null))
        reg.g.putParcelable("other", d.a_2(0, null))
        SecureStorageHolder(reg, "k", null, 0).dropPendingResult()
        SecureStorageHolder(reg, "busy", null, 0).dropPendingResult()
        // Only "busy"'s entry in a survives, because "busy" is also in d. Its e and c entries are
        // still removed, as are all of "k"'s entries.
        assertEquals(mapOf(4 to "busy"), reg.a)
        assertTrue(reg.e.isEmpty() && reg.f.isEmpty() && reg.c.isEmpty())
        // The saved bundle loses "k" but keeps the unrelated "other".
        assertEquals(setOf("other"), reg.g.keySet())
    }

    @Test
    fun commitContent() {
        val view = l.u_2(ctx)
        val received = ArrayList<ContentInfo>()
        var consume = true
        // The listener consumes the payload by returning null while consume is true, and hands it
        // back otherwise.
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, p -> received += p; if (consume) null else p }
        val uri = Uri.parse("content://media/image/1")
        val link = Uri.parse("https://example.com/image")
        val desc = ClipDescription("image", arrayOf("image/png"))
        val dh = DispatchHandler(view, 0)
        // commitContent returns true when the listener consumes the payload, and false after
        // consume is turned off.
        assertTrue(dh.commitContent(A.v_2(SecureStorageHolder(uri, desc, link, 0)), 0, null))
        consume = false
        val info = InputContentInfo(uri, desc, link)
        assertFalse(dh.commitContent(A.v_2(H0.j_2(info)), 1, null))
        assertEquals(listOf(uri, uri), received.map { it.clip.getItemAt(0).uri })
        assertEquals(listOf(link, link), received.map { it.linkUri })
        // The second commit, made with flags 1, reaches the listener tagged as coming from the
        // input method, with the InputContentInfo in its extras.
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, received[1].source)
        assertSame(info, received[1].extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        val token = Class.forName("com.android.internal.inputmethod.IInputContentUriToken")
        // A URI token whose every method throws SecurityException makes commitContent return false
        // without calling the listener, so received stays at two.
        info.javaClass.getMethod("setUriToken", token).invoke(info, Proxy.newProxyInstance(token.classLoader, arrayOf(token)) { _, _, _ -> throw SecurityException("refused") })
        assertFalse(dh.commitContent(A.v_2(H0.j_2(info)), 1, null))
        assertEquals(2, received.size)
    }
}
