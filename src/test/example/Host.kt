/*
 * Builds a fake assist structure by writing private framework fields through reflection, then
 * drives one fill request through the real service under Robolectric. fill returns every response
 * the callback received. It waits for the worker executor first and then drains the main looper,
 * because FillResponder posts its replies there.
 */
package example

import android.app.assist.AssistStructure
import android.app.assist.AssistStructure.ViewNode
import android.app.assist.AssistStructure.WindowNode
import android.content.ComponentName
import android.os.CancellationSignal
import android.os.ICancellationSignal
import android.os.Looper
import android.service.autofill.*
import android.view.autofill.AutofillId
import one.aml.oneauth.OneAuthAutofillService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The autofill framework's part for the start example and the tests: the assist structure and the fill request.

private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }

/** One window: a root node with [domain] and a field per hint (String) or inputType (Int). */
fun loginForm(pkg: String?, domain: String?, vararg fields: Any): AssistStructure {
    // Each field gets AutofillId i + 1, so ids run 1, 2, … in argument order. An Int argument sets
    // the input type, and a String sets a single autofill hint.
    val nodes = fields.mapIndexed { i, f ->
        ViewNode().apply { if (f is Int) field("mInputType").set(this, f) else field("mAutofillHints").set(this, arrayOf(f as String)); field("mAutofillId").set(this, AutofillId(i + 1)) }
    }
    // The root carries the web domain, which may be null, and all field nodes as its children.
    val root = ViewNode().apply { field("mWebDomain").set(this, domain); field("mChildren").set(this, nodes.toTypedArray()) }
    // WindowNode is created through sun.misc.Unsafe's allocateInstance, which skips every
    // constructor; only mRoot is then set.
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val window = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, WindowNode::class.java)
    window.field("mRoot").set(window, root)
    return AssistStructure().apply {
        // A null package leaves the structure without an activity component.
        pkg?.let { setActivityComponent(ComponentName(it, "$it.Login")) }
        @Suppress("UNCHECKED_CAST") (field("mWindowNodes").get(this) as ArrayList<Any>).add(window)
    }
}

/** Each dataset's field values. */
fun values(r: FillResponse?) = r?.datasets?.map { d -> d.fieldValues!!.map { "${it.textValue}" } }

/** Sends one fill request; returns the answers ([beforeAnswer] runs once the worker is done). */
fun fill(form: AssistStructure, signal: CancellationSignal = CancellationSignal(), beforeAnswer: () -> Unit = {}): List<FillResponse?> {
    val answers = ArrayList<FillResponse?>()
    // onSuccess records every response, null included. onFailure throws, so any failure reply
    // fails the test.
    val callback = FillCallback(object : IFillCallback {
        override fun onCancellable(s: ICancellationSignal?) {}
        override fun onSuccess(r: FillResponse?) { answers.add(r) }
        override fun onFailure(id: Int, m: CharSequence?) = throw AssertionError(m)
        override fun asBinder() = null
    }, 1)
    val service = Robolectric.buildService(OneAuthAutofillService::class.java).create().get()
    service.onFillRequest(FillRequest(1, listOf(FillContext(1, form, AutofillId(1))), listOf(), null, 0, null, null), signal, callback)
    // Blocks until an empty task, submitted after the fill work, has run on the executor.
    OneAuthAutofillService.executor.submit {}.get()
    // Runs after the response is built but before the posted reply executes, so a cancel made here
    // must suppress the answer.
    beforeAnswer()
    // Draining the main looper runs the replies FillResponder posted with mainExecutor; without
    // it, answers stays empty.
    shadowOf(Looper.getMainLooper()).idle()
    return answers
}
