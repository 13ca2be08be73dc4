/*
 * Each test passes a DispatchHandler, SecureStorageHolder or R.c_2 object to s3.h_2.F and checks
 * the future it returns: when it finishes, with what value or failure cause, and what cancelling
 * it removes. Tests whose results arrive through the main looper drain it before reading them.
 */
package plugin.camerax.bridge

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import app.keystore.SecureStorageHolder
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraFuturesTest {
    private val direct = s3.h_2.z()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Returns a future together with the object captured in F's lambda. The tests settle the
     * future later by calling that object's a.
     */
    private fun pending(): Pair<r0.i, y1.b_2<*>> {
        lateinit var c: r0.i
        return s3.h_2.F { c = it; "pending" }.let { c to it }
    }
    /**
     * Gives the failure cause, or null when get succeeds.
     */
    private fun failure(f: y1.b_2<*>) = try { f.get(); null } catch (e: ExecutionException) { e.cause }

    @Test fun shutdownWaitsForEveryCameraRelease() {
        val repo = N.P_2()
        val releases = List(2) { pending() }
        releases.forEachIndexed { n, (_, f) -> repo.b["$n"] = N.E_2 { f } }
        val cameraX = H.B_2(repo, direct)
        val rotation = cameraX.o.getValue() as H.F0_2
        rotation.d = 90
        // Shutdown empties repo.b at once, clears both flags and resets rotation.d to -1. It still
        // finishes only after both camera releases are settled.
        val shutdown = s3.h_2.F(DispatchHandler(cameraX, 0))
        assertTrue(repo.b.isEmpty())
        assertFalse(rotation.b.a || cameraX.n.a)
        assertEquals(-1, rotation.d)
        releases[0].first.a(null)
        assertFalse(shutdown.isDone)
        releases[1].first.a(null)
        assertNull(shutdown.get())
        // After shutdown, c, d and e are cleared, and a second shutdown is already done.
        assertTrue(repo.c.isEmpty() && repo.d == null && repo.e == null)
        assertTrue(s3.h_2.F(DispatchHandler(cameraX, 0)).isDone)
    }

    @Test fun completerRoles() {
        val holder = A1.n_2()
        val fetch = s3.h_2.F(DispatchHandler(holder, 5))
        idle()
        // Fetching before any value is set fails with IllegalStateException; after
        // holder.a.c("v"), the fetch yields "v".
        assertTrue(failure(fetch) is IllegalStateException)
        holder.a.c("v")
        val fetched = s3.h_2.F(DispatchHandler(holder, 5))
        idle()
        assertEquals("v", fetched.get())
        val surface = X.m_2()
        val settable = s3.h_2.F(DispatchHandler(surface, 7))
        // The future finishes with the value passed to surface.o's a.
        surface.o!!.a(7)
        assertEquals(7, settable.get())
        val output = X.o_2()
        val closed = s3.h_2.F(DispatchHandler(output, 8))
        assertFalse(closed.isDone)
        // surface.t's a returns true and finishes the close future with null.
        assertTrue(output.t!!.a(null))
        assertTrue(closed.isDone && closed.get() == null)
        val audio = h0.e_2(direct, null)
        // The audio future is done at once, and the state reads RELEASED.
        assertNull(s3.h_2.F(DispatchHandler(audio, 9)).get())
        assertEquals("RELEASED", audio.state)
    }

    @Test fun streamUpdateCompletesOnTaggedCaptureOrDropsCallbackOnCancel() {
        val source = N.I0_2()
        val update = s3.h_2.F(DispatchHandler(e0.T_2(), source))
        val listener = source.b.a.single()
        val tags = source.b.n as N.w0_2
        // A capture without the expected tag leaves the update pending. The tagged capture
        // completes it and removes the listener; cancelling a second update also removes its
        // listener.
        listener.a(N.w0_2())
        assertFalse(update.isDone)
        listener.a(tags)
        assertTrue(update.isDone && source.b.a.isEmpty())
        s3.h_2.F(DispatchHandler(e0.T_2(), source)).cancel(true)
        assertTrue(source.b.a.isEmpty())
    }

    @Test fun handlerScheduledFutureRunsOnceOrIsRemovedOnCancel() {
        val handler = Handler(Looper.getMainLooper())
        val call = Callable { "done" }
        val task = R.c_2(call)
        val future = s3.h_2.F(SecureStorageHolder(handler, call, task, 0))
        // toString names the callable. Posting the task and draining the looper delivers "done".
        assertTrue(future.toString().contains("HandlerScheduledFuture-$call"))
        handler.post(task)
        idle()
        assertEquals("done", future.get())
        val dropped = R.c_2(call)
        s3.h_2.F(SecureStorageHolder(handler, call, dropped, 0)).cancel(true)
        // Cancelling clears the dropped task's reference i.
        assertNull(dropped.i.get())
    }

    @Test fun screenFlashCompletesPendingListenerOnce() {
        var calls = 0
        val wrapper = T.h_2().apply { d = H.P0_2 { calls++ } }
        DispatchHandler(wrapper, 0).e()
        DispatchHandler(wrapper, 0).e()
        // Calling e twice reaches the listener only once, and the listener field is then null.
        assertEquals(1, calls)
        assertNull(wrapper.d)
    }

    @Test fun futureCallbacks() {
        val (failed, f1) = pending()
        val error = l0.h_2("encode")
        // Role c fails the future with the given error, and p completes it with null.
        SecureStorageHolder(failed, null, null, 0).c(error)
        assertSame(error, failure(f1))
        val (stopped, f2) = pending()
        SecureStorageHolder(stopped, null, null, 0).p()
        assertNull(f2.get())
        val (cancelled, f3) = pending()
        val op = SecureStorageHolder(null, cancelled, "Op", 0)
        // A CancellationException fails the future with H.O0_2 "Op cancelled.". Repeating it
        // throws IllegalStateException, and any other exception completes the future with null.
        op.k(CancellationException())
        assertEquals("Op cancelled.", (failure(f3) as H.O0_2).message)
        assertThrows(IllegalStateException::class.java) { op.k(CancellationException()) }
        val (other, f4) = pending()
        SecureStorageHolder(null, other, "Op", 0).k(RuntimeException())
        assertNull(f4.get())
        val surface = Surface(SurfaceTexture(0))
        val (input, inputFuture) = pending()
        val (out, outFuture) = pending()
        // Role 6 passes the input's value, 3, on to the output future.
        SecureStorageHolder(inputFuture, out, null, 6).a(surface)
        input.a(3)
        assertEquals(3, outFuture.get())
        val (input2, inputFuture2) = pending()
        val (out2, outFuture2) = pending()
        SecureStorageHolder(inputFuture2, out2, null, 6).a(surface)
        surface.release()
        // Cancelling the output cancels the input as well, so a later a(1) on the input returns
        // false.
        outFuture2.cancel(true)
        assertTrue(inputFuture2.isCancelled && !input2.a(1))
    }

    @Test fun observersGetValuesWhileRegistered() {
        val observable = SecureStorageHolder(0)
        val live = observable.first as androidx.lifecycle.A_2
        val seen = ArrayList<Any?>()
        val first = N.x0_2 { seen += "1:$it" }
        val second = N.x0_2 { seen += "2:$it" }
        observable.t(direct, first)
        idle()
        live.c("a")
        observable.t(direct, second)
        observable.b(first)
        observable.b(second)
        idle()
        live.c("b")
        // Each observer sees "a" and neither sees "b", because both are removed before it is set;
        // live.b ends empty.
        assertEquals(listOf("1:a", "2:a"), seen)
        assertTrue(live.b.isEmpty())
    }
}
