/*
 * Opens forms through the sections menu and works the details screen one question row at a time.
 * openForm waits until the form's adapter has rows. row() scrolls the RecyclerView so the holder
 * at a position is bound before any helper looks inside it, and tap, type and first are built on
 * row(). After a submit the tests tell success from failure by what ends up on top of the nav
 * host, the list, the details or the e-mail check, and by the submissions stored in the server
 * data. Signed forms go first to a disclosure screen and, on submit, to an e-mail code check.
 */
package com.branelor.media.forms_v2.details

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.forms.ui.ApprovalQuestionViewHolder
import app.forms.ui.DatePickerViewHolder
import app.forms.ui.DateTimeViewHolder
import app.forms.ui.DropdownQuestionViewHolder
import app.forms.ui.EmailViewHolder
import app.forms.ui.EmptyQuestionViewHolder
import app.forms.ui.MultiChoiceViewHolder
import app.forms.ui.OptionQuestionViewHolder
import app.forms.ui.PhoneNumberViewHolder
import app.forms.ui.RadioQuestionViewHolder
import app.forms.ui.SliderQuestionViewHolder
import app.forms.ui.TextQuestionViewHolder2
import app.forms.ui.TimeQuestionViewHolder
import com.branelor.app.main.activity.MainActivity
import com.branelor.core_ui.webview.WebViewActivity
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import com.branelor.media.topFragment
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.start.AppHost
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Jobs 30-33, from the start: the sections menu, Forms, a form. A form's questions, each kind in
 * its row, answered and sent; a signature agreed to on the disclosure screen, with its date; the
 * signer's e-mail checked by the code the stand-in "sends"; the privacy page in WebViewActivity.
 */
@RunWith(RobolectricTestRunner::class)
class FormV2DetailsFragmentTest {
    /**
     * JUnit 4 builds one instance per test, so each test starts with an empty server request log
     * and fresh data.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /** Starts the app, taps Forms in the sections menu, then the form [name]. */
    private fun openForm(name: String): MainActivity {
        // Must run before the activity is built, so that its first requests go to the stub server.
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Waits for the first screen to finish loading before the menu button is used.
        AppHost.settle { server.requests.size to AppHost.texts(root) }
        activity.findViewById<View>(R.id.menu_button).performClick()
        AppHost.settleUntil { activity.findViewById<View?>(R.id.ll_sections_menu)?.let { AppHost.viewWithText(it, "Forms") } != null }
        AppHost.viewWithText(activity.findViewById(R.id.ll_sections_menu), "Forms")!!.performClick()
        AppHost.settleUntil { AppHost.viewWithText(root, name) != null }
        (AppHost.viewWithText(root, name)!!.parent as View).performClick()
        // The questions load after the navigation; while another fragment is on top the as? cast
        // gives null and the count falls back to 0, so the wait simply goes on.
        AppHost.settleUntil { ((activity.topFragment() as? FormV2DetailsFragment)?.individualFormAdapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /**
     * A plain cast: it throws while the disclosure or e-mail screen is on top, so the helpers
     * below only work on the details screen.
     */
    private fun MainActivity.form() = topFragment() as FormV2DetailsFragment

    /** The row of the question at [position], scrolled to. */
    private fun MainActivity.row(position: Int): View {
        val list = form().binding.questionsList
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so each
        // lookup first scrolls the row into view and waits for it.
        list.scrollToPosition(position)
        AppHost.settleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Visits every position in order, binding each, and returns the holder classes in adapter
     * order; a form of 12 questions gives a list of 12 classes.
     */
    private fun MainActivity.holders() = (0 until form().individualFormAdapter.itemCount).map {
        row(it)
        form().binding.questionsList.findViewHolderForAdapterPosition(it)!!.javaClass
    }

    /**
     * Depth-first, the view itself first, then each child's subtree in child order.
     */
    private fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /**
     * The first match in that order; it throws if the row has no view of type T.
     */
    private inline fun <reified T : View> View.first(): T = all().filterIsInstance<T>().first()

    /**
     * Looks only inside the row, so the same label in another row is not hit; the !! fails if the
     * text is missing.
     */
    private fun MainActivity.tap(position: Int, text: String) = AppHost.viewWithText(row(position), text)!!.performClick()

    private fun MainActivity.type(position: Int, text: String) = row(position).first<EditText>().setText(text)

    /** Taps Submit, then waits until [shown] holds. */
    private fun MainActivity.submit(shown: () -> Boolean) {
        form().binding.submitButton.performClick()
        // Submit alone proves nothing; each caller passes the screen state that marks the outcome
        // it expects.
        AppHost.settleUntil(done = shown)
    }

    private fun MainActivity.says(text: String) = text in AppHost.texts(window.decorView)

    /**
     * The stored submissions as JSON text; "[]" means nothing was stored.
     */
    private fun submissions() = server.data.getAsJsonArray("formsV2Submissions").toString()

    @Test fun aFormIsFilledInAndSent() {
        val activity = openForm("Lunch survey")
        // One holder type per kind of question, in the form's order, so a form with a changed
        // order or a new kind fails here.
        assertEquals(
            listOf(TextQuestionViewHolder2::class.java, EmailViewHolder::class.java, PhoneNumberViewHolder::class.java,
                DatePickerViewHolder::class.java, TimeQuestionViewHolder::class.java, DateTimeViewHolder::class.java,
                RadioQuestionViewHolder::class.java, DropdownQuestionViewHolder::class.java, OptionQuestionViewHolder::class.java,
                SliderQuestionViewHolder::class.java, MultiChoiceViewHolder::class.java, EmptyQuestionViewHolder::class.java),
            activity.holders()
        )

        // Sent with its required questions unanswered, it is refused on the form: nothing is sent.
        activity.submit { activity.says("Answer the required questions first.") }
        assertTrue(AppHost.texts(activity.window.decorView).toString(), "Answer the required questions first." in AppHost.texts(activity.window.decorView))
        // Besides the banner, the first row shows its own required mark.
        assertTrue("This question is required" in AppHost.texts(activity.row(0)))
        assertEquals("[]", submissions())

        activity.type(0, "Pasta")
        activity.type(1, "kid@example.com")
        activity.type(2, "5550101")
        // The time row's field opens a time picker, a DialogFragment in the activity's own
        // manager; OK takes the picker's initial time, which is sent as 12:00 AM below.
        activity.row(4).first<EditText>().performClick()
        AppHost.settleUntil { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        activity.tap(6, "Yes")
        // The dropdown's choices appear only after the tap, so the test waits for Friday inside
        // row 7.
        activity.row(7).first<EditText>().performClick()
        AppHost.settleUntil { AppHost.viewWithText(activity.row(7), "Friday") != null }
        activity.tap(7, "Friday")
        activity.tap(8, "Fruit")
        val slider = activity.row(9).first<Slider>()
        // Three quarters of the way along the track, shifted by the side padding; for example, a
        // padding of 24 and a track of 200 give x = 24 + 150 = 174.
        val x = slider.trackSidePadding + slider.trackWidth * 3 / 4f
        // A down and an up at the same point 10 ms apart make a tap, which moves the slider to
        // that spot.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, slider.height / 2f, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, slider.height / 2f, 0))
        activity.tap(10, "Juice")
        // The multi-choice row sums up its picks as a count.
        assertTrue("1 selected" in AppHost.texts(activity.row(10)))
        // A sent form returns to the forms list, so the list on top marks success.
        activity.submit { activity.topFragment() is FormsV2ListFragment }

        // The student id is empty in the query because none is set.
        assertTrue(server.requests.toString(), "POST /v2/forms/7002/submissions?student_id=" in server.requests)
        // The whole stored list must match exactly, so any change in answer order, element ids or
        // value format breaks it.
        assertEquals(
            """[{"formId":"7002","studentId":"","answers":[{"elementId":"711","values":["Pasta"]},""" +
                """{"elementId":"712","values":["kid@example.com"]},{"elementId":"713","values":["5550101"]},""" +
                """{"elementId":"715","values":["12:00 AM"]},{"elementId":"717","values":["71"]},{"elementId":"718","values":["74"]},""" +
                """{"elementId":"719","values":["76"]},{"elementId":"720","values":["4"]},{"elementId":"723","values":["79"]}]}]""",
            submissions()
        )
        assertTrue(activity.topFragment() is FormsV2ListFragment)
    }

    @Test fun anAnswerTheServerRefusesKeepsTheFormOpen() {
        // "kid" is typed in the e-mail row and the send below is expected to fail.
        val activity = openForm("Lunch survey")
        activity.type(0, "Pasta")
        activity.type(1, "kid")
        activity.tap(6, "No")
        // The POST is made but refused: the message shows, the details stay on top, and nothing is
        // stored.
        activity.submit { activity.says("The form could not be sent.") }
        assertTrue(server.requests.toString(), "POST /v2/forms/7002/submissions?student_id=" in server.requests)
        assertTrue(AppHost.texts(activity.window.decorView).toString(), "The form could not be sent." in AppHost.texts(activity.window.decorView))
        assertTrue(activity.topFragment() is FormV2DetailsFragment)
        assertEquals("[]", submissions())
    }

    /** Signs the trip form's signature question (row 1) on the disclosure screen. */
    private fun MainActivity.sign() {
        // Row 0 takes the name; Sign in row 1 navigates to the disclosure screen.
        type(0, "Mia")
        tap(1, "Sign")
        AppHost.settleUntil { topFragment() is ESignatureDisclosureAgreementFragment }
        AppHost.viewWithText(window.decorView, "I agree and sign")!!.performClick()
        // Waits for the details fragment to be back on top with its view, since row() needs that
        // view.
        AppHost.settleUntil { (topFragment() as? FormV2DetailsFragment)?.view != null }
    }

    @Test fun theSignatureIsAgreedToAndDated() {
        val activity = openForm("Field trip permission")
        // Formatted with the app's own date pattern, so the expected close date follows the same
        // format as the screen.
        val closes = SimpleDateFormat(c_2.r().dayMonthAndYearPattern).format(SimpleDateFormat("yyyy-MM-dd").parse("2027-01-10")!!)
        assertEquals(closes, activity.form().binding.closeDateText.text.toString())
        activity.sign()
        // The part before the first space of the app's full date-time pattern; if that gives
        // "01/10/2027 9:30 AM", today is "01/10/2027".
        val today = SimpleDateFormat(c_2.r().fullDateTimePattern).format(Date()).substringBefore(" ")
        val signed = AppHost.texts(activity.row(1)).single { it.startsWith("Signed on ") }
        assertTrue(signed, signed.startsWith("Signed on $today"))
    }

    @Test fun theSignersEmailIsCheckedByItsCode() {
        val activity = openForm("Field trip permission")
        activity.sign()
        // A signed form asks for the signer's e-mail on submit, so the e-mail check, not the list,
        // comes on top.
        activity.submit { activity.topFragment() is ESignatureEmailValidationFragment }
        val email = activity.topFragment() as ESignatureEmailValidationFragment
        email.binding.emailInput.setText("guardian@example.com")
        email.binding.sendCodeButton.performClick()
        // The code field shows only once the send has been answered.
        AppHost.settleUntil { email.binding.codeContainer.isShown }
        // The server keeps exactly one validation record, tied to the form, and the test reads the
        // code from it.
        val code = server.data.getAsJsonArray("emailValidations").single().asJsonObject
        assertEquals("f-7001", code.get("formUniqueId").asString)

        // This code is expected to be refused: the wrong-code message shows and the same fragment
        // instance stays on top.
        email.binding.codeInput.setText("000000")
        email.binding.verifyButton.performClick()
        AppHost.settleUntil { "That code is not right." in AppHost.texts(activity.window.decorView) }
        assertTrue(activity.topFragment() === email)

        // The code the server issued; the form is then sent and the list comes back.
        email.binding.codeInput.setText(code.get("code").asString)
        email.binding.verifyButton.performClick()
        AppHost.settleUntil { activity.topFragment() is FormsV2ListFragment }
        val sent = server.data.getAsJsonArray("formsV2Submissions").single().asJsonObject.getAsJsonArray("answers")
        // The first answer is the typed name; the second carries the e-mail that was checked.
        assertEquals("""{"elementId":"701","values":["Mia"]}""", sent[0].toString())
        assertEquals("guardian@example.com", sent[1].asJsonObject.getAsJsonArray("values")[0].asString)
    }

    @Test fun thePrivacyPolicyOpensInTheWebView() {
        val activity = openForm("Lunch survey")
        activity.form().binding.privacyPolicy.performClick()
        // The privacy page opens as its own activity, so the test reads the started intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        // Built from that intent, so WebViewActivity reads the URL and title the form screen put
        // in it.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        AppHost.settleUntil { page.findViewById<WebView?>(R.id.webView) != null }
        assertEquals("https://www.example.org/privacy", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Privacy policy", page.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
