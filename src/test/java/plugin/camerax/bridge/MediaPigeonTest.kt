/*
 * Robolectric tests that wrap small targets in a DispatchHandler with a mode number, or in a
 * SecureStorageHolder. Each test calls one method and then checks what the target recorded: images
 * and errors, audio settings, recorder frames, MP4 metadata, function results, instance
 * registration and the log lines written for failed Dart replies. Each test builds its own
 * targets, so no test relies on another's state.
 */
package plugin.camerax.bridge

import android.util.Rational
import app.keystore.SecureStorageHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MediaPigeonTest {
    private val direct = s3.h_2.z()

    @Test fun imageAvailable() {
        val node = A1.k_2()
        val dh = DispatchHandler(node, 2)
        // Of the two images, only the later one, "new", reaches the node, even though a_3 is still
        // null.
        dh.f(N.p0_2("old", "new"))
        dh.f(N.p0_2()) // no current request: nothing reported
        node.a_3 = M.n_2(7)
        // Once a_3 is set, an empty source reports an error with no cause, and a closed one
        // reports an error caused by IllegalStateException; both errors carry 7 and code 2.
        dh.f(N.p0_2())
        dh.f(N.p0_2().apply { closed = true })
        assertEquals(listOf<Any>("new"), node.images)
        assertEquals(listOf(null, IllegalStateException::class.java), node.errors.map { it.b.cause?.javaClass })
        assertTrue(node.errors.all { it.a == 7 && it.b.a == 2 && it.b.message == "Failed to acquire latest image" })
        val queue = H.v0_2(2)
        // Mode 1 on an H.v0_2 takes the first image, "a", and leaves k at 0.
        DispatchHandler(queue, 1).f(N.p0_2("a", "b"))
        assertEquals(listOf<Any>("a"), queue.images)
        assertEquals(0, queue.k)
    }

    @Test fun audioSettings() {
        val get = { rate: Int, ch: Int, r: Rational -> SecureStorageHolder(e0.a_2(), N.h_2(rate, ch), r).get() }
        // 44000 Hz at 1:1 gives 44100 for both rates; 44100 Hz mono at 2:1 gives a capture rate of
        // 48000 and an encode rate of 48000 / 2 = 24000.
        assertEquals(B.f2_2.Settings(5, 44100, 44100, 2, 2), get(44000, 2, Rational(1, 1)))
        assertEquals(B.f2_2.Settings(5, 48000, 24000, 1, 2), get(44100, 1, Rational(2, 1)))
        assertThrows(IllegalArgumentException::class.java) { get(44100, 0, Rational(1, 1)) }
    }

    @Test fun recorderData() {
        val encoder = l0.A_2(direct)
        val rec = e0.I_2(encoder, true)
        val h = SecureStorageHolder(null, e0.g_2(), rec, 0)
        // Feeds a frame holding the single byte b to h.r; the byte identifies the frame in rec.D,
        // and closed shows that the frame was released.
        val data = { b: Int, key: Boolean -> l0.i(byteArrayOf(b.toByte()), key).also { h.r(it) } }
        val k1 = data(1, true) // cached while audio is awaited
        assertSame(k1, rec.W)
        val p = data(2, false) // drops the cached keyframe and itself, asks for a sync frame
        assertTrue(k1.closed && p.closed)
        assertNull(rec.W)
        assertEquals(1, encoder.syncFrames)
        rec.audioEnabled = false
        val k2 = data(3, true) // starts the muxer
        val d = data(4, false)
        assertEquals(listOf(3, 4), rec.D!!.map { it[0].toInt() })
        assertTrue(k2.closed && d.closed)
        rec.D = java.util.Collections.emptyList() // the muxer refuses the write
        val bad = l0.i(byteArrayOf(5), false)
        assertThrows(UnsupportedOperationException::class.java) { h.r(bad) }
        assertTrue(bad.closed)
        rec.D = null
        // With rec.s set, a keyframe is closed at once and is not cached.
        rec.s = true
        assertTrue(data(6, true).closed)
        assertNull(rec.W)
        val config = H.z_2(h, 5)
        h.s(config)
        assertSame(config, rec.H_3)
        val info = H.m_2(90)
        DispatchHandler(rec, 0).a(info)
        assertSame(info, rec.u)
    }

    @Test fun mp4Metadata() {
        val h = SecureStorageHolder(19)
        // The default third value's a must lie within 5 of the current Unix seconds plus
        // 2082844800.
        assertTrue(Math.abs((h.third as X0.d_2).a - (System.currentTimeMillis() / 1000 + 2082844800L)) < 5)
        listOf(X0.c_2(90), X0.b_2(1f, 2f), X0.a_2("k", "v"), X0.a_2("k", "v"), X0.d_2(1, 2)).forEach { h.addMetadata(it) }
        // X0.a_2 entries gather in a set, so the duplicate pair counts once; the later X0.d_2
        // replaces the default third value.
        assertEquals(listOf(X0.c_2(90), setOf(X0.a_2("k", "v")), X0.d_2(1, 2)), listOf(h.first, h.second, h.third))
        assertThrows(IllegalArgumentException::class.java) { h.addMetadata(object : V0.f_2 {}) }
    }

    @Test fun functions() {
        assertEquals(42, DispatchHandler(B.z1_2 { (it as Int) + 1 }, 0).apply(41).get())
        assertNull(DispatchHandler(d0.c_2(), 13).apply_2("x"))
        val encoder = l0.A_2(direct)
        assertEquals(true, DispatchHandler(encoder, 3).apply_2(7L))
        assertEquals(7L, encoder.stopUs)
        // The argument must be a boxed Long: an Int 7 throws ClassCastException instead of being
        // widened.
        assertThrows(ClassCastException::class.java) { DispatchHandler(encoder, 3).apply_2(7) }
        val component = j3.c_2()
        assertSame(component, DispatchHandler(component, 0).c(j3.b_2()))
    }

    @Test fun instanceHandler() {
        val api = o2.c_2(o2.t_2(null))
        val replies = ArrayList<Any?>()
        val dh = DispatchHandler(api, 0)
        repeat(2) { dh.b(listOf(3L), e0.B_2(a2.f_2 { replies.add(j2.t_2.a.decodeMessage(it)) }, j2.t_2.a)) }
        assertEquals(listOf(null), replies[0])
        assertSame(api, (api.a_3.c.instances[3L] as o2.b_2).a)
        // Reusing identifier 3 makes the second reply an error list, with the exception's simple
        // class name first and a text starting with its cause and stack trace third.
        val error = replies[1] as List<*>
        assertEquals("IllegalArgumentException", error[0])
        assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalArgumentException"))
    }

    @Test fun pigeonReplies() {
        val error = listOf("code", "msg", null)
        val logs = { ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").map { it.msg }.also { ShadowLog.clear() } }
        val apis = listOf("AspectRatioStrategy", "Camera", "Camera2CameraControl", "Camera2CameraInfo", "CameraCharacteristics")
        apis.forEachIndexed { n, api ->
            val dh = DispatchHandler(if (n < 3) o2.t_2(null) else o2.u_2(null), 25 + n)
            // A [null] reply logs nothing. An error list logs its three items. A reply that is not
            // a list logs the channel-error text for that name's pigeon_newInstance channel.
            dh.x(listOf(null))
            dh.x(error)
            dh.x("no list")
            val prefix = "Failed to create new Dart proxy instance of $api: "
            assertEquals(listOf("${prefix}code, msg, null", "${prefix}channel-error, Unable to establish connection on channel: " +
                "'dev.flutter.pigeon.camera_android_camerax.$api.pigeon_newInstance'., "), logs())
        }
        val dh = DispatchHandler(o2.w_2(9), 23)
        dh.x(listOf(null))
        dh.x(error)
        dh.x("no list")
        // Mode 23 logs the same fixed line for either failure and nothing for [null].
        assertEquals(List(2) { "Failed to remove Dart strong reference with identifier: 9" }, logs())
    }
}
