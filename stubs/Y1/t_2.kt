// Stand-in for the Flutter view: the engine's surface, whose key events go to its keyboard manager.
package Y1

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import app.keystore.SecureStorageHolder
import engine.FlutterEngineHandle
import messaging.MessageTransport

class t_2(context: Context, private val engine: FlutterEngineHandle) : View(context), B_2 {
    @JvmField
    val u = TextInput(this)
    /** The keyboard manager (SecureStorageHolder kind 20). */
    @JvmField
    val keyboard = SecureStorageHolder(this)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun getBinaryMessenger(): MessageTransport = engine.dartExecutor.messenger

    /** An event the keyboard manager lets pass (a redispatched one) takes the view's own path. */
    override fun dispatchKeyEvent(event: KeyEvent) = keyboard.handleKeyEvent(event) || super.dispatchKeyEvent(event)

    /** Only an input method that really connects to the view gets an editor. */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection = Editor(this, outAttrs).also { u.j = it }

    class TextInput(view: View) {
        @JvmField
        val b: InputMethodManager = view.context.getSystemService(InputMethodManager::class.java)!!
        @JvmField
        var j: Editor? = null
    }

    /** The input connection over the edited text [d], for the editor described by [e]. */
    class Editor(view: View, @JvmField val e: EditorInfo) : BaseInputConnection(view, true) {
        @JvmField
        val d = SpannableStringBuilder()

        override fun getEditable(): Editable = d

        private fun layout() = StaticLayout.Builder.obtain(d, 0, d.length, TextPaint(), 1 shl 20).build()

        /** Moves the caret left or right; shift extends the selection. */
        fun d(left: Boolean, shift: Boolean): Boolean = layout().let {
            if (left) (if (shift) Selection.extendLeft(d, it) else Selection.moveLeft(d, it))
            else if (shift) Selection.extendRight(d, it) else Selection.moveRight(d, it)
        }

        /** Moves the caret up or down a line; shift extends the selection. */
        fun e(up: Boolean, shift: Boolean): Boolean = layout().let {
            if (up) (if (shift) Selection.extendUp(d, it) else Selection.moveUp(d, it))
            else if (shift) Selection.extendDown(d, it) else Selection.moveDown(d, it)
        }
    }
}
