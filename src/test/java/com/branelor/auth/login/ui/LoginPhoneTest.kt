/*
 * Tests the phone page of the sign-in screen. phonePage opens it from the classes switch and waits
 * for the default +1 code, and sendCodeTo types a number and asks for a code. smsCode reads the
 * code the stub server recorded for a full number, so a test can type it as a user would. The
 * tests cover a successful sign-in, picking the country code from its selector, and the refusals
 * of a short number and a wrong code followed by a resend.
 */
package com.branelor.auth.login.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Jobs 3 and 4: on the sign-in screen's phone page a user picks the country calling code, types a
 * number, gets a texted code and signs in with it (or asks for it again); a number that is no phone
 * number and a wrong code are refused on screen.
 */
@RunWith(RobolectricTestRunner::class)
class LoginPhoneTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun phonePage(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        AppHost.settle { server.requests.size to AppHost.texts(root) }
        AppHost.tap(activity.findViewById<View>(R.id.rooms_switch))
        AppHost.settleUntil { activity.findViewById<View>(R.id.btn_login_with_phone) != null }
        activity.findViewById<View>(R.id.btn_login_with_phone).performClick()
        // The page is ready once the country code shows its default, +1.
        AppHost.settleUntil { activity.findViewById<TextView>(R.id.country_code_et)?.text.toString() == "+1" }
        return activity
    }

    private fun sendCodeTo(activity: MainActivity, number: String) {
        activity.findViewById<EditText>(R.id.phone_number_et).setText(number)
        AppHost.viewWithText(activity.window.decorView, "Send code")!!.performClick()
    }

    /**
     * Returns null until the server has texted a code to that number, so it also serves as a wait
     * condition.
     */
    private fun smsCode(phone: String) = server.data.getAsJsonObject("smsCodes").get(phone)?.asString

    /**
     * Joins every visible text, so a message can be found whichever view holds it.
     */
    private fun screen(activity: MainActivity) = AppHost.texts(activity.window.decorView).joinToString("\n")

    @Test fun signsInWithATextedCode() {
        val activity = phonePage()
        sendCodeTo(activity, "5005550101")
        // The code field shows only after a code is sent, so the test waits for both.
        AppHost.settleUntil { smsCode("+15005550101") != null && activity.findViewById<View>(R.id.cv_auth_code).isShown }
        activity.findViewById<EditText>(R.id.otp_input).setText(smsCode("+15005550101"))
        AppHost.viewWithText(activity.window.decorView, "Verify")!!.performClick()

        val navController = activity.findNavController(R.id.main_nav_host)
        AppHost.settleUntil { navController.currentDestination?.id == R.id.velvoRioFragment }
        val session = server.data.getAsJsonArray("authSessions").last().asJsonObject
        // The number 5005550101 signs in ana's account, named by its email.
        assertEquals("ana@riodell.example", session.get("email").asString)
        // The app's stored token must be the one the server issued for this session.
        assertEquals(session.get("accessToken").asString, androidx.lifecycle.ViewModelProvider(activity)[LoginViewModel::class.java]
            .authRepository.getUserToken())
    }

    @Test fun picksTheCountryCallingCode() {
        val activity = phonePage()
        activity.findViewById<View>(R.id.country_code_et).performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        // The selector opens as a fragment in the nav host, and is usable once its view exists.
        AppHost.settleUntil { navHost.childFragmentManager.fragments.any { it is CountryCodeSelectorFragment && it.view != null } }
        // single fails if more than one selector is open.
        val picker = navHost.childFragmentManager.fragments.filterIsInstance<CountryCodeSelectorFragment>().single()
        AppHost.settleUntil { AppHost.viewWithText(picker.requireView(), "United States") != null }
        assertTrue(AppHost.texts(picker.requireView()).contains("+1"))
        AppHost.viewWithText(picker.requireView(), "United States")!!.performClick()

        // Choosing a country closes the selector.
        AppHost.settleUntil { navHost.childFragmentManager.fragments.none { it is CountryCodeSelectorFragment } }
        assertEquals("+1", activity.findViewById<TextView>(R.id.country_code_et).text.toString())
        sendCodeTo(activity, "5005550102")
        // The chosen +1 is prepended to the number: 5005550102 becomes +15005550102.
        assertTrue(AppHost.settleUntil { smsCode("+15005550102") != null })
    }

    @Test fun refusesABadNumberAndAWrongCodeAndResends() {
        val activity = phonePage()
        sendCodeTo(activity, "12")
        AppHost.settleUntil { screen(activity).contains("Enter a valid phone number.") }
        // A number as short as 12 is refused on the device, so no phone-login request is sent.
        assertTrue(server.requests.toString(), server.requests.none { it.startsWith("POST /auth/api/phone-login") })

        sendCodeTo(activity, "5005550103")
        AppHost.settleUntil { smsCode("+15005550103") != null && activity.findViewById<View>(R.id.cv_auth_code).isShown }
        val first = smsCode("+15005550103")
        // Types a code that is sure to differ from the one sent: 222222 if the sent one is 111111,
        // else 111111.
        activity.findViewById<EditText>(R.id.otp_input).setText(if (first == "111111") "222222" else "111111")
        AppHost.viewWithText(activity.window.decorView, "Verify")!!.performClick()
        AppHost.settleUntil { screen(activity).contains("wrong code") }
        // A wrong code keeps the user on the sign-in screen.
        assertEquals(R.id.loginFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)

        AppHost.viewWithText(activity.window.decorView, "Resend code")!!.performClick()
        // Resend makes a second phone-login POST. The first came from 5005550103, since the
        // refused 12 sent none, so the count is exactly 2.
        AppHost.settleUntil { server.requests.count { it == "POST /auth/api/phone-login" } == 2 }
        assertTrue(AppHost.settleUntil { screen(activity).contains("We texted you a new code.") })
    }
}
