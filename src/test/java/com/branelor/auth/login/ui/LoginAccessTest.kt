/*
 * Checks the sign-in refusals and what a signed-in user stores. signInScreen opens the sign-in
 * screen from the classes switch, signIn fills name and password, and assertRefused checks the
 * message, the sign-in destination, the signed-out state and the emptied tokens. The refusals are
 * tested in turn on fresh activities, and the server's request log shows how far each sign-in got.
 * The stored preferences are read from the same file SharedPreferencesManager names.
 */
package com.branelor.auth.login.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import app.common.SharedPreferencesManager
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * The sign-in rules: after each sign-in the checks of LoginSubmitCoroutine run; they refuse staff, a
 * user of another client and a user without classes, and store the user's chat configuration and
 * feature flags from the auth service.
 */
@RunWith(RobolectricTestRunner::class)
class LoginAccessTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * Reads the app's preference file by the name SharedPreferencesManager gives, so stored tokens
     * and flags can be checked.
     */
    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE)

    /** The sign-in screen, opened from the classes switch. */
    private fun signInScreen(): MainActivity {
        // The app is pointed at the stub server before the activity is built, so its first
        // requests reach it.
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // settle is given the request count and the screen's texts while launch runs.
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }
        // Signed out, the classes switch opens the sign-in screen.
        AppHost.tap(activity.findViewById<View>(R.id.rooms_switch))
        AppHost.settleUntil { activity.findViewById<EditText>(R.id.et_username) != null }
        return activity
    }

    private fun signIn(activity: MainActivity, name: String) {
        activity.findViewById<EditText>(R.id.et_username).setText(name)
        // Each stub user's password is its name followed by -pass1.
        activity.findViewById<EditText>(R.id.et_password).setText("$name-pass1")
        AppHost.viewWithText(activity.window.decorView, "Sign in")!!.performClick()
    }

    /** Waits for [message] on screen, then checks that the user is on the sign-in screen, signed out. */
    private fun assertRefused(activity: MainActivity, message: String) {
        AppHost.settleUntil { AppHost.texts(activity.window.decorView).any { message in it } }
        assertTrue(AppHost.texts(activity.window.decorView).toString(), AppHost.texts(activity.window.decorView).any { message in it })
        assertEquals(R.id.loginFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // isSignedIn may be null or false, so only true counts as signed in.
        assertFalse(activity.mainViewModel.isSignedIn.value == true)
        // A refused sign-in leaves both tokens stored as empty strings. With null as the default,
        // a missing key would fail here too.
        assertEquals("", prefs().getString("user_token", null))
        assertEquals("", prefs().getString("refresh_token", null))
    }

    @Test fun staffOtherClientsAndUsersWithoutClassesAreRefused() {
        // Staff, signed in by phone and texted code.
        val staff = signInScreen()
        staff.findViewById<View>(R.id.btn_login_with_phone).performClick()
        // The phone page is ready once its country code shows its default, +1.
        AppHost.settleUntil { staff.findViewById<TextView>(R.id.country_code_et)?.text.toString() == "+1" }
        staff.findViewById<EditText>(R.id.phone_number_et).setText("5005550103")
        AppHost.viewWithText(staff.window.decorView, "Send code")!!.performClick()
        // The stub server keeps each texted code in smsCodes under the full number, so the test
        // reads the code from there.
        AppHost.settleUntil { server.data.getAsJsonObject("smsCodes").get("+15005550103") != null && staff.findViewById<View>(R.id.cv_auth_code).isShown }
        staff.findViewById<EditText>(R.id.otp_input).setText(server.data.getAsJsonObject("smsCodes").get("+15005550103").asString)
        AppHost.viewWithText(staff.window.decorView, "Verify")!!.performClick()
        assertRefused(staff, "Staff accounts can't sign in to the app.")

        // A student of another client (2, the app's variant being 1): refused before any class loads.
        val otherClient = signInScreen()
        signIn(otherClient, "dan")
        assertRefused(otherClient, "You don't have access to classes.")
        // The other client's user is refused before the class list is ever requested.
        assertFalse(server.requests.toString(), server.requests.any { it.startsWith("GET /v1/classes_teachers") })

        // A student without classes: refused once the empty class list comes.
        val withoutClasses = signInScreen()
        signIn(withoutClasses, "eva")
        assertRefused(withoutClasses, "You don't have access to classes.")
        // This time the class list is fetched, and its being empty causes the refusal.
        assertTrue(server.requests.toString(), "GET /v1/classes_teachers?order_by=name" in server.requests)
        // A refused user's chat configuration is never fetched.
        assertFalse(server.requests.toString(), server.requests.any { it.startsWith("GET /auth/api/chat-configuration") })
    }

    @Test fun signInStoresTheUsersFlags() {
        val activity = signInScreen()
        signIn(activity, "ana")
        AppHost.settleUntil { activity.mainViewModel.isSignedIn.value == true }
        // Chat configuration is fetched by the user's email, here ana.
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("GET /auth/api/chat-configuration?email=ana") })
        assertEquals(true, activity.mainViewModel.isSignedIn.value)
        val flags = prefs()
        assertTrue(flags.getBoolean("rooms-materials-vue", false))
        assertTrue(flags.getBoolean("rooms-messages-voice-memos", false))
        assertTrue(flags.getBoolean("flagged_messages", false))
        // -1 as the default tells a missing value from a stored one.
        assertEquals(12, flags.getInt("chat_max_participants", -1))
        // The signed-in name is remembered for the next sign-in.
        assertEquals("ana", flags.getString("remembered_email", null))
    }
}
