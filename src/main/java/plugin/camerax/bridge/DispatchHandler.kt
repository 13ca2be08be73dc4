/*
 * Funnels calls for many unrelated callback interfaces through one object: each method casts
 * `target` to the type its branch needs, and `mode` picks the branch in the methods that serve
 * several roles (`d`, `f`, `x`, `apply_2`). The branches cover camera shutdown and release
 * futures, image-arrival handling, committing IME content, and a method-call handler that fills or
 * empties the `CredentialStore` singleton and opens autofill settings. Each branch assumes
 * `target` has the matching runtime type, so a mismatched mode and target pair throws
 * ClassCastException at the cast. State is shared only through fields of `target` and through
 * `CredentialStore`, whose `entries` and `unlocked` are always written together under its lock.
 */
package plugin.camerax.bridge

import autofill.CredentialEntry
import autofill.CredentialStore
import one.aml.oneauth.MainActivity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.autofill.AutofillManager
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback object: [mode] selects which behaviour the multi-purpose callbacks run
 * for the wrapped [target].
 */
class DispatchHandler(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : r0.j_2, N.o0_2, H.i0, S.a_2, o.a_2, j2.n_2, H.P0_2, h3.b_2, j2.c_2, j2.b_2 {

    /**
     * The `outer` argument is ignored; mode is fixed at 16, so `d` takes the stream-update branch
     * with `streamUpdateSource` as target.
     */
    constructor(outer: e0.T_2, streamUpdateSource: N.I0_2) : this(streamUpdateSource, 16)

    /**
     * Stores the value straight into the target's `u` field, whatever `mode` is.
     */
    override fun a(pendingValue: H.m_2) {
        (target as e0.I_2).u = pendingValue
    }

    /**
     * Delegates to the target's `g` and casts the result, so a result of any other type throws
     * ClassCastException here.
     */
    override fun apply(input: Any?): y1.b_2<*> {
        return (target as B.z1_2).g(input) as y1.b_2<*>
    }

    /**
     * Reads the identifier and runs the call, then always sends exactly one reply list through
     * `reply.x`, for both success and failure.
     */
    override fun b(message: Any?, reply: e0.B_2) {
        val api = target as o2.c_2
        // The first element must be a Long; any other message shape throws here, outside the try,
        // and no reply is sent.
        val identifier = (message as List<*>)[0] as Long
        // Success replies with the one-element list [null]. Failure replies with three elements:
        // the three fields of an `o2.m_2`, or else the exception's simple class name, its
        // toString, and a cause-plus-stacktrace string.
        val wrapped: List<Any?> = try {
            api.a_3.c.a(identifier, o2.b_2(api))
            listOf(null)
        } catch (th: Throwable) {
            if (th is o2.m_2) {
                listOf(th.i, th.j, th.k)
            } else {
                listOf(
                    th.javaClass.simpleName, th.toString(),
                    "Cause: ${th.cause}, Stacktrace: ${Log.getStackTraceString(th)}"
                )
            }
        }
        reply.x(wrapped)
    }

    /**
     * Ignores `container` and returns the target itself after the cast.
     */
    override fun c(container: j3.b_2): Any {
        return target as j3.c_2
    }

    /**
     * Every branch stores or schedules `request` for later completion and returns a descriptive
     * label string.
     */
    override fun d(request: r0.i): Any {
        when (mode) {
            0 -> {
                val coordinator = target as H.B_2
                coordinator.n.f()
                // The holder is fetched only when `o.a()` is true. Under its lock it disables `b`,
                // clears `c` and resets `d` to -1 together, so code that takes the same lock never
                // sees these three half-reset.
                if (coordinator.o.a()) {
                    val controlHolder = coordinator.o.getValue() as H.F0_2
                    synchronized(controlHolder.a) {
                        controlHolder.b.disable()
                        controlHolder.c.clear()
                        controlHolder.d = -1
                    }
                }
                val repository = coordinator.a_3
                // With no cameras in `b`, this returns the existing future `d`, or `S.i.k` if
                // there is none. Otherwise it creates `d` once; its mode-4 handler later stores
                // the completer into the repository's `e`.
                val shutdownFuture = synchronized(repository.a_3) {
                    if (repository.b.isEmpty()) {
                        repository.d ?: S.i.k
                    } else {
                        val future = repository.d ?: s3.h_2.F(DispatchHandler(repository, 4)).also { repository.d = it }
                        // Cameras are copied into `c` before release starts. Each release's
                        // completion then runs `C.i(repository, camera, 16)` on the `s3.h_2.z()`
                        // executor.
                        repository.c.addAll(repository.b.values)
                        for (camera in repository.b.values as Collection<N.E_2>) {
                            camera.release().a(C.i(repository, camera, 16), s3.h_2.z())
                        }
                        // `b` is cleared inside the lock, so a second shutdown finds it empty and
                        // gets the same pending `d` back instead of releasing cameras twice.
                        repository.b.clear()
                        future
                    }
                }
                // The follow-up for `request` runs on `coordinator.d` only after the repository
                // future completes.
                shutdownFuture.a(C.i(coordinator, request, 2), coordinator.d)
                return "CameraX shutdownInternal"
            }

            4 -> {
                val entry = target as N.P_2
                // The completer is written under the entry's lock, the same lock the mode-0
                // shutdown holds while it reads and creates `d`.
                synchronized(entry.a_3) {
                    entry.e = request
                }
                return "CameraRepository-deinit"
            }

            5 -> {
                val holder = target as A1.n_2
                s3.h_2.L().execute(C.i(holder, request, 20))
                // The label carries `SystemClock.uptimeMillis()`, so repeated fetches get labels
                // that differ by time.
                return "$holder [fetch@${SystemClock.uptimeMillis()}]"
            }

            7 -> {
                val settableHolder = target as X.m_2
                settableHolder.o = request
                return "SettableFuture hashCode: ${settableHolder.hashCode()}"
            }

            8 -> {
                (target as X.o_2).t = request
                return "SurfaceOutputImpl close future complete"
            }

            16 -> {
                val streamUpdateSource = target as N.I0_2
                (streamUpdateSource.b.n as N.w0_2).a
                    .put("androidx.camera.video.VideoCapture.streamUpdate", request.hashCode())
                // The flag is shared by the listener and the callback registered below, so both
                // read and update one AtomicBoolean.
                val callbackWrapper = AtomicBoolean(false)
                val listener = e0.O_2(callbackWrapper, request, streamUpdateSource)
                // When `request.c` is null, no callback is registered and only the listener is
                // added.
                request.c?.a(
                    L0.m_2(callbackWrapper, streamUpdateSource, listener, 10),
                    s3.h_2.z()
                )
                streamUpdateSource.b.c(listener)
                // For a request whose hashCode is 255, this gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", request.hashCode())
            }

            else -> {
                // Every mode other than 0, 4, 5, 7, 8 and 16 reaches this branch and assumes the
                // target is an `h0.e_2`.
                val audioHolder = target as h0.e_2
                audioHolder.a_3.execute(Y.d_2(audioHolder, request, 9))
                return "AudioSource-release"
            }
        }
    }

    override fun e() {
        val wrapper = target as T.h_2
        // A null `d` is only logged. `c()` still runs, and both happen under the `b` lock.
        synchronized(wrapper.b) {
            if (wrapper.d == null) {
                a.a_2.g0("ScreenFlashWrapper", "apply: pendingListener is null!")
            }
            wrapper.c()
        }
    }

    override fun f(imageReader: N.p0_2) {
        when (mode) {
            1 -> {
                val imageTaskQueue = target as H.v0_2
                synchronized(imageTaskQueue.i) {
                    // The counter `k` is raised under lock `i`, but `g` is then called outside
                    // that lock.
                    imageTaskQueue.k++
                }
                imageTaskQueue.g(imageReader)
            }

            else -> {
                val captureNode = target as A1.k_2
                try {
                    // `acquireLatestImage` can return null or throw IllegalStateException. Either
                    // way a failure with code 2 is reported, but only when a current request
                    // exists; otherwise the event is dropped.
                    val image = imageReader.acquireLatestImage()
                    a.a_2.l("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = ${(captureNode.a_3 as M.n_2?)?.a_3}, image.isNull = ${image == null}")
                    if (image != null) {
                        captureNode.h(image)
                    } else {
                        (captureNode.a_3 as M.n_2?)?.let { request ->
                            captureNode.j(M.e_2(request.a_3, H.k0_2(2, "Failed to acquire latest image", null)))
                        }
                    }
                } catch (e: IllegalStateException) {
                    (captureNode.a_3 as M.n_2?)?.let { request ->
                        captureNode.j(M.e_2(request.a_3, H.k0_2(2, "Failed to acquire latest image", e)))
                    }
                }
            }
        }
    }

    fun commitContent(contentInfo: A.v_2, flags: Int, opts: Bundle?): Boolean {
        val commitContentHandler = target as l.u_2
        var bundle = opts
        // On API 25 and up with bit 0 of `flags` set, a failure in `l()` is logged and the method
        // returns false before anything is committed.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                (contentInfo.j as H0.h_2).l()
            } catch (e: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            val extra = (contentInfo.j as H0.h_2).g() as Parcelable
            if (bundle == null) {
                bundle = Bundle()
            } else {
                // The caller's bundle is copied rather than changed, so the extra added below
                // never leaks into `opts`.
                bundle = Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", extra)
        }
        val wrapper = contentInfo.j as H0.h_2
        // The clip is built from the wrapper's `f()` and a single item made from `i()`.
        val clipData = ClipData(wrapper.f(), ClipData.Item(wrapper.i()))
        // Both paths build the payload with the value 2: through the `A.v_2` constructor on API 31
        // and up, or through fields `j` and `k` below that.
        val builder: F0.c_2 = if (Build.VERSION.SDK_INT >= 31) {
            A.v_2(clipData, 2)
        } else {
            F0.d_2().apply {
                j = clipData
                k = 2
            }
        }
        builder.g(wrapper.n())
        builder.setExtras(bundle)
        // Returns true only when `F0.N_2.g` returns null.
        return F0.N_2.g(commitContentHandler, builder.build()) == null
    }

    override fun t(call: e0.B_2, result: i2.j_2) {
        val activity = target as MainActivity
        when (call.k as String?) {
            "syncCredentials" -> {
                // A missing "logins" becomes an empty list, and an empty sync still marks the
                // store unlocked.
                val rawEntries = call.D("logins") as List<Map<*, *>>? ?: emptyList()
                val credentials = ArrayList<CredentialEntry>()
                for (entry in rawEntries) {
                    // Entries without a string "id" are skipped. Other fields default to "", and
                    // non-string hints are dropped, so {"id":"a","hints":["u",3]} yields hints
                    // ["u"].
                    val id = entry["id"] as? String ?: continue
                    val hints = (entry["hints"] as? List<*>)?.mapNotNull { it as? String } ?: emptyList()
                    credentials.add(
                        CredentialEntry(
                            id, entry["title"] as? String ?: "",
                            entry["username"] as? String ?: "",
                            entry["password"] as? String ?: "",
                            entry["url"] as? String ?: "", hints
                        )
                    )
                }
                // `entries` and `unlocked` are assigned together under the lock, so a reader that
                // takes the lock never sees one updated without the other.
                synchronized(CredentialStore.lock) {
                    // `toList` stores a separate list, so the local ArrayList is not what the
                    // store keeps.
                    CredentialStore.entries = credentials.toList()
                    CredentialStore.unlocked = true
                }
                result.c(null)
            }

            "clearCredentials" -> {
                // Clearing sets unlocked to false, which keeps "cleared" apart from "synced with no
                // entries".
                synchronized(CredentialStore.lock) {
                    CredentialStore.entries = emptyList()
                    CredentialStore.unlocked = false
                }
                result.c(null)
            }

            "isAutofillEnabled" -> {
                var enabled = false
                // Below API 26 the reply is always false.
                if (Build.VERSION.SDK_INT >= 26) {
                    val am = activity.getSystemService(AutofillManager::class.java)
                    if (am != null && am.isAutofillSupported) {
                        val serviceName = am.autofillServiceComponentName
                        // True only when the chosen autofill service belongs to this app's own
                        // package; a null service component gives false.
                        enabled = serviceName?.packageName == activity.packageName
                    }
                }
                result.c(enabled)
            }

            "openAutofillSettings" -> {
                // On API 28 and up, the system is asked to set this package as the autofill
                // service; older versions open the general settings screen.
                val intent = if (Build.VERSION.SDK_INT >= 28) {
                    Intent("android.settings.REQUEST_SET_AUTOFILL_SERVICE").apply {
                        data = Uri.parse("package:" + activity.packageName)
                    }
                } else {
                    Intent("android.settings.SETTINGS")
                }
                try {
                    // If the first intent fails, general settings are opened instead. If that also
                    // throws, the exception propagates and no result is sent.
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    activity.startActivity(Intent("android.settings.SETTINGS"))
                }
                result.c(null)
            }

            "returnToPreviousApp" -> {
                // As task root, the whole task is moved back and the reply is whether that worked.
                // Otherwise the activity is finished and the reply is true.
                if (activity.isTaskRoot) {
                    val success = activity.moveTaskToBack(true)
                    result.c(success)
                } else {
                    activity.finish()
                    result.c(true)
                }
            }

            else -> result.a()
        }
    }

    override fun x(message: Any?) {
        when (mode) {
            19 -> {
                // The target is another DispatchHandler whose own target is an `N.U_2`. A null
                // message or unreadable JSON counts as not handled.
                val keyEventHandler = target as DispatchHandler
                var handled = false
                if (message != null) {
                    try {
                        handled = (message as JSONObject).getBoolean("handled")
                    } catch (e: JSONException) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: $e")
                    }
                }
                (keyEventHandler.target as N.U_2).d(handled)
            }

            23 -> {
                val channel = target as o2.w_2
                val identifier = channel.i
                if (message is List<*>) {
                    // A list of size 0 or 1 counts as success and does nothing. Larger lists and
                    // non-list replies only log the failing identifier.
                    if (message.size > 1) {
                        Result.failure<Unit>(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?)
                        )
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                    }
                } else {
                    Result.failure<Unit>(
                        o2.m_2(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: $identifier")
                }
            }

            25 -> {
                val registrar = target as o2.t_2
                val binaryMessenger = registrar.j
                // An error list is passed to `h0.d_2.t` with the API name. A non-list reply goes
                // to `h0.d_2.s` as "channel-error" with the channel name. Modes 26 to 28 and the
                // default follow the same pattern.
                if (message is List<*>) {
                    if (message.size > 1) {
                        h0.d_2.t(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?),
                            "AspectRatioStrategy", binaryMessenger
                        )
                    }
                } else {
                    h0.d_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                        "", "AspectRatioStrategy", binaryMessenger
                    )
                }
            }

            // Same handling as mode 25, for "Camera".
            26 -> {
                val registrar = target as o2.t_2
                val binaryMessenger = registrar.j
                if (message is List<*>) {
                    if (message.size > 1) {
                        h0.d_2.t(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?),
                            "Camera", binaryMessenger
                        )
                    }
                } else {
                    h0.d_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                        "", "Camera", binaryMessenger
                    )
                }
            }

            // Same handling, for "Camera2CameraControl".
            27 -> {
                val registrar = target as o2.t_2
                val binaryMessenger = registrar.j
                if (message is List<*>) {
                    if (message.size > 1) {
                        h0.d_2.t(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?),
                            "Camera2CameraControl", binaryMessenger
                        )
                    }
                } else {
                    h0.d_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                        "", "Camera2CameraControl", binaryMessenger
                    )
                }
            }

            // Same handling, with an `o2.u_2` registrar, for "Camera2CameraInfo".
            28 -> {
                val registrar = target as o2.u_2
                val binaryMessenger = registrar.j
                if (message is List<*>) {
                    if (message.size > 1) {
                        h0.d_2.t(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?),
                            "Camera2CameraInfo", binaryMessenger
                        )
                    }
                } else {
                    h0.d_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        "", "Camera2CameraInfo", binaryMessenger
                    )
                }
            }

            else -> {
                // Every mode not listed above ends here, for "CameraCharacteristics".
                val registrar = target as o2.u_2
                val binaryMessenger = registrar.j
                if (message is List<*>) {
                    if (message.size > 1) {
                        h0.d_2.t(
                            o2.m_2(message[0] as String, message[1] as String, message[2] as String?),
                            "CameraCharacteristics", binaryMessenger
                        )
                    }
                } else {
                    h0.d_2.s(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        "", "CameraCharacteristics", binaryMessenger
                    )
                }
            }
        }
    }

    /**
     * Mode 13 casts the result to Void?. Every other mode needs `input` to be a Long and passes it
     * to `n`.
     */
    override fun apply_2(input: Any?): Any? {
        return when (mode) {
            13 -> (target as d0.c_2).g(input) as Void?
            else -> (target as l0.A_2).n(input as Long)
        }
    }
}
