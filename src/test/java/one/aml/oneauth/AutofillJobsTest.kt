/*
 * Tests the autofill channel and service end to end. The test plays Dart to sync or clear logins,
 * then sends framework fill requests through Host.kt's fill and compares each dataset's values. It
 * also checks plugin binding when the engine comes from a host, the enabled check, the settings
 * intent, returning to the previous app, unknown methods and save requests.
 */
package one.aml.oneauth

import android.app.assist.AssistStructure
import android.os.CancellationSignal
import android.service.autofill.*
import embedding.FlutterEngineHolder
import engine.FlutterEngineHandle
import example.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutofillJobsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = activity.flutterEngine!!.dartExecutor.dart
    private val storage = "plugins.it_nomads.com/flutter_secure_storage"

    private fun sync(vararg users: String) = call(dart, "syncCredentials", mapOf("logins" to users.map {
        mapOf("id" to it, "title" to "T$it", "username" to it, "password" to "pw$it", "url" to "https://$it.test", "hints" to listOf("$it.app"))
    }))

    private fun values(form: AssistStructure) = values(fill(form).single())

    @Test fun startBindsChannelAndPluginsUnlessEngineFromHost() {
        // After a normal start, the autofill channel answers and the storage channel gives a
        // non-null envelope, so both are bound.
        assertEquals(listOf(null), call(dart, "clearCredentials"))
        assertNotNull(call(dart, "containsKey", mapOf("key" to "k"), storage))
        val hosted = Robolectric.buildActivity(MainActivity::class.java).get()
        // With an engine holder built from Delegate(true), configureFlutterEngine still binds the
        // autofill channel, but the storage call comes back not implemented.
        hosted.engineHolder = FlutterEngineHolder(FlutterEngineHolder.Delegate(true))
        val engine = FlutterEngineHandle(hosted)
        hosted.configureFlutterEngine(engine)
        assertNull(call(engine.dartExecutor.dart, "containsKey", mapOf("key" to "k"), storage))
        assertEquals(listOf(null), call(engine.dartExecutor.dart, "clearCredentials"))
    }

    @Test fun syncThenFillOffersTheMatchingLogin() {
        assertEquals(listOf(null), sync("alice", "bob"))
        // One dataset is expected, holding bob's user name and password in field order; alice's
        // login matches neither form.
        assertEquals(listOf(listOf("bob", "pwbob")), values(loginForm("bob.app", null, "username", "password")))
        // An e-mail field (0x21) takes the user name, a text password (0x81) the password.
        assertEquals(listOf(listOf("bob", "pwbob")), values(loginForm("bob.app", null, 0x21, 0x81)))
    }

    @Test fun matchesByPackageOrWebDomainElseOffersNone() {
        sync("alice", "bob")
        // A form with only a username field gets a dataset with only the user name.
        assertEquals(listOf(listOf("alice")), values(loginForm("alice.app", null, "username")))
        assertEquals(listOf(listOf("bob")), values(loginForm("org.browser", "www.bob.test", "username")))
        // A package matching no login gets a null response rather than an empty one.
        assertEquals(listOf(null), fill(loginForm("com.none", null, "username")))
        // A blank URL or title matches no app.
        call(dart, "syncCredentials", mapOf("logins" to listOf(mapOf("id" to "1", "title" to "", "username" to "c", "password" to "p", "url" to ""))))
        assertEquals(listOf(null), fill(loginForm("com.none", null, "username")))
    }

    @Test fun formWithoutLoginFieldsGetsNullAndCancelledRequestNoAnswer() {
        sync("alice")
        // A form with neither a login hint nor a login input type gets a null response.
        assertEquals(listOf(null), fill(loginForm("alice.app", null, "name", 0x2)))
        val form = loginForm("alice.app", null, "username")
        // A request cancelled before it starts gets no answer at all.
        assertTrue(fill(form, CancellationSignal().apply { cancel() }).isEmpty())
        val late = CancellationSignal()
        // Cancelling after the worker has built the response, but before the posted reply runs,
        // still suppresses the answer.
        assertTrue(fill(form, late) { late.cancel() }.isEmpty())
    }

    @Test fun clearLocksTheFill() {
        sync("alice")
        assertEquals(listOf(null), call(dart, "clearCredentials"))
        // After clearing, even a package that matches nothing gets a response carrying
        // authentication instead of null.
        val r = fill(loginForm("com.x", null, "username", "password")).single()!!
        assertNotNull(r.authentication)
    }

    @Test fun isAutofillEnabledOnlyWhenThisAppIsTheService() {
        // The result is false with no service chosen and with another package chosen; it is true
        // only for this app's package.
        assertEquals(listOf(false), call(dart, "isAutofillEnabled"))
        selectService(activity, "other.app")
        assertEquals(listOf(false), call(dart, "isAutofillEnabled"))
        selectService(activity, activity.packageName)
        assertEquals(listOf(true), call(dart, "isAutofillEnabled"))
    }

    @Test fun openAutofillSettingsAsksToPickThisApp() {
        assertEquals(listOf(null), call(dart, "openAutofillSettings"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.REQUEST_SET_AUTOFILL_SERVICE", intent.action)
        // The intent's data names this app's package as a package URI.
        assertEquals("package:one.aml.oneauth", intent.dataString)
    }

    @Test fun returnToPreviousAppMovesTheRootBackOrFinishes() {
        // While the activity is the task root it stays open; otherwise it finishes. Both calls
        // return true.
        assertEquals(listOf(true), call(dart, "returnToPreviousApp"))
        assertFalse(activity.isFinishing)
        shadowOf(activity).setIsTaskRoot(false)
        assertEquals(listOf(true), call(dart, "returnToPreviousApp"))
        assertTrue(activity.isFinishing)
    }

    @Test fun unknownMethodIsNotImplemented() = assertNull(call(dart, "shareLogin"))

    @Test fun saveRequestSucceeds() {
        var saved = false
        // SaveCallback's constructor is not public, so the test reaches it through reflection.
        val cb = SaveCallback::class.java.getDeclaredConstructor(ISaveCallback::class.java).apply { isAccessible = true }
            .newInstance(object : ISaveCallback {
                override fun onSuccess(s: android.content.IntentSender?) { saved = true }
                override fun onFailure(m: CharSequence?) {}
                override fun asBinder() = null
            })
        // Even a save request with no contexts is expected to call onSuccess.
        Robolectric.buildService(OneAuthAutofillService::class.java).create().get().onSaveRequest(SaveRequest(arrayListOf(), null, null), cb)
        assertTrue(saved)
    }
}
