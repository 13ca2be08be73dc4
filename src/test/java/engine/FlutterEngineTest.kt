/*
 * Tests the engine that MainActivity builds. The test plays Dart by installing handlers on dart
 * and sending method calls through example.call. The key tests press one key, let Dart answer on
 * both key channels, and count how often the view's own listener sees the key return. Other tests
 * cover accessibility actions, an event channel's listen and cancel protocol, and the cached
 * SecureStorageHolder.
 */
package engine

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import app.keystore.SecureStorageHolder
import io.flutter.view.e_2
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import one.aml.oneauth.MainActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterEngineTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = engine.dartExecutor.dart
    /**
     * These keep the raw messages Dart received on each key channel, across presses within one
     * test.
     */
    private val keyEvents = ArrayList<JSONObject>()
    private val keyData = ArrayList<ByteBuffer>()

    private fun call(channel: String, method: String, args: Any? = null) = example.call(dart, method, args, channel)

    /** Dart answers the key on both channels; gives how often the view saw it come back. */
    private fun press(eventReply: String?, dataHandled: Byte): Int {
        // A null eventReply leaves the keyevent handler untouched, so a test can remove it
        // beforehand.
        if (eventReply != null) dart.setMessageHandler("flutter/keyevent") { b, r ->
            keyEvents.add(JSONObject(Charsets.UTF_8.decode(b).toString())); r.a(ByteBuffer.wrap(eventReply.toByteArray()))
        }
        dart.setMessageHandler("flutter/keydata") { b, r -> keyData.add(b); r.a(ByteBuffer.wrap(byteArrayOf(dataHandled))) }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        var back = 0
        // The listener counts each key that is dispatched back to the view and consumes it.
        view.setOnKeyListener { _, _, _ -> back++; true }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        // Dart's replies are handled asynchronously, so the count is read only after the main
        // looper is drained.
        shadowOf(Looper.getMainLooper()).idle()
        return back
    }

    @Test
    fun keyReachesDartOnBothChannelsAndUnhandledComesBack() {
        // Both channels reporting the key as unhandled sends it back to the view exactly once.
        assertEquals(1, press("""{"handled":false}""", 0))
        assertEquals("keydown", keyEvents.single().getString("type"))
        assertEquals(KeyEvent.KEYCODE_A, keyEvents.single().getInt("keyCode"))
        // The keydata message carries the key code as an int at byte offset 12.
        assertEquals(KeyEvent.KEYCODE_A, keyData.single().getInt(12))
        // After the press, the keyboard state returned to Dart holds KEYCODE_A under key 0.
        assertEquals(listOf(mapOf(0L to KeyEvent.KEYCODE_A.toLong())), call("flutter/keyboard", "getKeyboardState"))
    }

    @Test
    fun handledByEitherChannelStays() {
        // Either channel claiming the key is enough to keep it from coming back.
        assertEquals(0, press("""{"handled":true}""", 0))
        assertEquals(0, press("""{"handled":false}""", 1))
    }

    @Test
    fun unreadableOrMissingReplyCountsAsUnhandled() {
        // A JSON reply without "handled" counts as unhandled, and so does having no keyevent
        // handler at all.
        assertEquals(1, press("{}", 0))
        dart.setMessageHandler("flutter/keyevent", null)
        assertEquals(1, press(null, 0))
    }

    @Test
    fun accessibilitySemanticsActionsReachJni() {
        engine.accessibilityChannel.dispatchSemanticsAction(3, e_2.TAP)
        engine.accessibilityChannel.dispatchSemanticsActionWithArgs(4, e_2.SET_TEXT, "hi")
        // The JNI side records each action in order, with its arguments, or null when there are
        // none.
        assertEquals(listOf(listOf(3, e_2.TAP, null), listOf(4, e_2.SET_TEXT, "hi")), engine.jni.semanticsActions.takeLast(2))
    }

    @Test
    fun eventChannelListenSendCancel() {
        // Listen calls the handler's c with a sink. A second listen while a stream is active first
        // cancels the old stream, so cancels reaches 1 and "tick" arrives twice.
        val active = AtomicReference<j2.g_2>()
        var cancels = 0
        var fail = false
        j2.i(engine.dartExecutor, "events").setStreamHandler(object : j2.h_2 {
            override fun c(sink: j2.g_2) { if (fail) throw IllegalStateException("no"); active.set(sink); sink.success("tick") }
            override fun onCancel() { cancels++ }
        })
        val events = ArrayList<List<*>?>()
        dart.setMessageHandler("events") { b, _ -> events.add(example.envelope(b)) }
        assertEquals(listOf(null), call("events", "listen"))
        assertEquals(listOf(listOf("tick")), events)
        assertEquals(listOf(null), call("events", "listen"))
        assertEquals(1, cancels)
        assertEquals(listOf(null), call("events", "cancel"))
        // A send through the cancelled sink is dropped, so events stays at the two ticks.
        active.get().success("late")
        assertEquals(2, events.size)
        // Cancel with no active stream, or a handler that throws, gives an error envelope carrying
        // the message; an unknown method gives null.
        assertEquals(listOf("error", "No active stream to cancel", null), call("events", "cancel"))
        fail = true
        assertEquals(listOf("error", "no", null), call("events", "listen"))
        assertNull(call("events", "other"))
    }

    @Test
    fun cachedInstanceIsMadeOnceAndFeedsTheEngine() {
        // getCachedInstance returns one holder for every call. Its first field shares this
        // engine's jni, and its third field is the same object as that loader's f.
        val holder = SecureStorageHolder.getCachedInstance()
        assertSame(holder, SecureStorageHolder.getCachedInstance())
        val loader = holder.first as d2.d_2
        assertSame(engine.jni, loader.e)
        assertSame(loader.f, holder.third)
        assertEquals(18, holder.kind)
    }
}
