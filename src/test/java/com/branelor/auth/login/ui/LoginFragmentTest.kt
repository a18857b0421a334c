package com.branelor.auth.login.ui

import android.content.Context
import android.widget.EditText
import androidx.navigation.findNavController
import app.common.SharedPreferencesManager
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.openClass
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Jobs 1, 2, 5, 6 and 8: a saved session resumes at launch, with its rooms; the switch opens sign-in when signed out; a
 * user signs in with name and password, or asks for a password reset;
 * pending terms of use open after sign-in; accepted, they lead on to the classes the switch asked for.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE)

    /** Signs in from the classes switch and waits until the sign-in screen is left or shows [refusal]. */
    private fun signIn(name: String, password: String, refusal: String? = null): MainActivity {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        AppHost.settle { server.requests.size to AppHost.texts(root) }
        AppHost.tap(activity.findViewById<android.view.View>(R.id.rooms_switch))
        val nav = activity.findNavController(R.id.main_nav_host)
        AppHost.settleUntil { nav.currentDestination?.id == R.id.loginFragment && activity.findViewById<EditText>(R.id.et_username) != null }
        assertEquals(R.id.loginFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        activity.findViewById<EditText>(R.id.et_username).setText(name)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        AppHost.viewWithText(root, "Sign in")!!.performClick()
        AppHost.settleUntil {
            if (refusal == null) nav.currentDestination?.id != R.id.loginFragment else AppHost.texts(root).any { refusal in it }
        }
        return activity
    }

    /** Resumed, the session opens the classes from the switch and has its rooms, as a signed-in one does. */
    @Test fun resumesASavedSessionAtLaunch() {
        val activity = openClass(server, "Biology", refresh = "refresh-ana-saved")

        assertTrue(server.requests.toString(), "POST /auth/api/token/refresh" in server.requests)
        val session = server.data.getAsJsonArray("authSessions").single().asJsonObject
        assertEquals(session.get("refreshToken").asString, prefs().getString("refresh_token", null))
        assertEquals(session.get("accessToken").asString, prefs().getString("user_token", null))
        assertEquals(true, activity.mainViewModel.isSignedIn.value)
        // The class's Messages name each thread by its title or the others in it, not by Ana herself.
        val decor = activity.window.decorView
        (AppHost.viewWithText(decor, "Messages")!!.parent as android.view.View).performClick()
        AppHost.settleUntil { "Maya Lin" in AppHost.texts(decor) }
        val screen = AppHost.texts(decor)
        assertTrue(screen.toString(), screen.containsAll(listOf("Field trip forms", "Maya Lin")) && screen.none { "Ana Guerra" in it })
    }

    @Test fun signsInWithNameAndPassword() {
        val activity = signIn("ana", "ana-pass1")
        assertTrue(server.requests.toString(), "POST /auth/api/login" in server.requests)
        // Signed in from the classes switch, the classes open.
        assertEquals(R.id.velvoRioFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        val session = server.data.getAsJsonArray("authSessions").last().asJsonObject
        assertEquals(session.get("accessToken").asString, prefs().getString("user_token", null))
        assertEquals(session.get("refreshToken").asString, prefs().getString("refresh_token", null))
    }

    /** On a phone-sized screen, drawn as a device draws it. */
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun pendingTermsOpenAfterSignInAndAcceptedLeadOn() {
        val activity = signIn("ben", "ben-pass1")
        assertEquals(R.id.termsOfUseFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        val page = activity.findViewById<android.webkit.WebView>(R.id.wv_terms_of_use)
        // TermsHtmlLoader hands the page over in base64.
        fun shown() = org.robolectric.Shadows.shadowOf(page).lastLoadData?.data?.let { String(android.util.Base64.decode(it, 0)) }
        assertTrue(AppHost.settleUntil { shown()?.contains("Terms of use") == true })
        assertTrue(server.requests.toString(), "GET /auth/api/terms-of-use" in server.requests)
        // Accept is enabled once the page has been scrolled to its end.
        val accept = AppHost.viewWithText(activity.window.decorView, "Accept")!!
        assertFalse(accept.isEnabled)
        page.scrollTo(0, 400)
        assertTrue(AppHost.settleUntil { accept.isEnabled })
        accept.performClick()
        val navController = activity.findNavController(R.id.main_nav_host)
        assertTrue(AppHost.settleUntil { navController.currentDestination?.id == R.id.velvoRioFragment })
        assertTrue(prefs().getLong(SharedPreferencesManager.LAST_ACCEPTED_TERMS_OF_USE, 0L) > 0L)
        val login = androidx.lifecycle.ViewModelProvider(activity)[LoginViewModel::class.java]
        assertEquals(-1, login.authRepository.termsState.value?.code)
    }

    @Test fun asksForAPasswordReset() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        AppHost.settle { server.requests.size }
        AppHost.tap(activity.findViewById<android.view.View>(R.id.rooms_switch))
        AppHost.settleUntil { activity.findViewById<EditText>(R.id.et_username) != null }
        activity.findViewById<EditText>(R.id.et_username).setText("ben@riodell.example")
        AppHost.viewWithText(root, "Forgot password?")!!.performClick()
        AppHost.settleUntil { AppHost.texts(root).any { "We sent you an e-mail to reset your password." in it } }

        assertEquals("ben@riodell.example", server.data.getAsJsonArray("passwordResets").single().asString)
        val screen = AppHost.texts(root).joinToString("\n")
        assertTrue(screen, screen.contains("We sent you an e-mail to reset your password."))
    }

    @Test fun aWrongPasswordIsRefusedOnScreen() {
        val activity = signIn("ana@riodell.example", "wrong", refusal = "wrong user name or password")
        assertEquals(R.id.loginFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // The refusal's message, as the server words it.
        val screen = AppHost.texts(activity.window.decorView)
        assertTrue(screen.toString(), screen.any { "invalid_grant: wrong user name or password" in it && "{" !in it })
        assertEquals(null, prefs().getString("refresh_token", null))
    }
}
