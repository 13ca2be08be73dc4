/*
 * Starts MainActivity under Robolectric, installs AndroidKeyStoreStandIn first, and replays the
 * method calls from a JSON file over the autofill channel as Dart would. It then sends one fill
 * request built from the file's package and web domain. Each outcome is printed from the reply
 * envelope's shape rather than asserted.
 */
package example

import android.app.Activity
import android.content.ComponentName
import android.view.autofill.AutofillManager
import messaging.MessageTransport
import one.aml.oneauth.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer

/** The start: MainActivity under Robolectric; as Dart, the calls in the JSON file; as the framework, one fill request. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test fun run() {
        val path = System.getProperty("example.file").orEmpty()
        // An unset property gives an empty path and falls back to sample.json. So does a value
        // starting with "$", such as an unexpanded "${example.file}".
        val json = JSONObject(File(if (path.startsWith("$") || path.isBlank()) "src/test/example/sample.json" else path).readText())
        keystore.AndroidKeyStoreStandIn.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // An empty or absent selectedService leaves the device's autofill service unchosen.
        json.optString("selectedService").ifEmpty { null }?.let { selectService(activity, it) }
        val calls = json.getJSONArray("calls")
        for (i in 0 until calls.length()) {
            val c = calls.getJSONObject(i)
            // Arguments go through plain first, so the codec receives Kotlin maps, lists and null
            // rather than JSON types.
            val r = call(activity.flutterEngine!!.dartExecutor.dart, c.getString("method"), plain(c.opt("args")))
            // A null envelope means the method is not implemented, one element is a success value,
            // and three are an error's code, message and details.
            println(c.getString("method") + " -> " + when (r?.size) { null -> "not implemented"; 1 -> "success: " + r[0]; else -> "error: $r" })
        }
        val f = json.getJSONObject("fill")
        val pkg = f.optString("package").ifEmpty { null }
        val domain = f.optString("webDomain").ifEmpty { null }
        // The form always has one username-hinted and one password-hinted field, so each dataset's
        // first value is the user name.
        for (r in fill(loginForm(pkg, domain, "username", "password"))) println("fill $pkg / $domain -> " + when {
            r == null -> "no response"
            // A response with authentication set asks for an unlock instead of offering logins.
            r.authentication != null -> "authentication: unlock OneAuth first"
            else -> values(r)!!.run { "$size dataset(s): " + joinToString { it[0] } }
        })
    }

    /**
     * Converts recursively, so nested objects and arrays become maps and lists, and
     * JSONObject.NULL becomes null.
     */
    private fun plain(v: Any?): Any? = when (v) {
        is JSONObject -> v.keys().asSequence().associateWith { plain(v.get(it)) }
        is JSONArray -> List(v.length()) { plain(v.get(it)) }
        JSONObject.NULL -> null
        else -> v
    }
}

/** Makes [pkg] the device's chosen autofill service. */
fun selectService(a: Activity, pkg: String) = shadowOf(a.getSystemService(AutofillManager::class.java)).run {
    // Marks autofill as supported and names a component in pkg, so a check against this app's
    // package sees pkg as the chosen service.
    setAutofillSupported(true); setAutofillServiceComponentName(ComponentName(pkg, "$pkg.Service"))
}

/** A reply envelope as Dart reads it: [value] or [code, message, details]; null if not implemented. */
fun envelope(b: ByteBuffer?) = j2.t_2.a.decodeMessage(b) as List<*>?

/** Sends a method call from the Dart end [m] and gives the reply's envelope. */
fun call(m: MessageTransport, method: String, args: Any? = null, channel: String = "one.aml.oneauth/autofill"): List<*>? {
    // Unit marks "no reply yet", which keeps a missing reply apart from a null envelope, meaning
    // not implemented.
    var reply: Any? = Unit
    // The reply callback has to run before send returns; otherwise the check below fails.
    m.send(channel, j2.t_2.a.encodeMessage(listOf(method, args))) { reply = envelope(it) }
    check(reply != Unit) { "$method got no reply" }
    return reply as List<*>?
}
