/*
 * Opens the legacy form section, 3002, with startIn and checks the round trip of a form: the
 * definition is fetched and drawn as views inside binding.fields, a send with nothing picked is
 * refused with a message, and a filled send is stored by the stub server. The stored JSON is read
 * back from the server data and compared as exact text.
 */
package com.branelor.media.forms.ui

import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import androidx.core.view.children
import com.branelor.media.startIn
import com.branelor.media.topFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** A legacy form section shows its form; sent with a required field empty it is refused, filled in it is sent. */
@RunWith(RobolectricTestRunner::class)
class FormsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun fillsInAndSendsTheForm() {
        val activity = startIn(server, 3002)
        val root = activity.window.decorView
        AppHost.settleUntil { "Your question goes to the teacher you pick." in AppHost.texts(root) }
        // The form's questions come from this request; the texts below are its labels, choices and
        // topics.
        assertTrue(server.requests.toString(), "GET /forms/3002.json" in server.requests)
        val binding = (activity.topFragment() as FormsFragment).binding
        listOf("Ask a teacher", "Teacher", "Ms. Reyes", "Your question", "Homework")
            .forEach { assertTrue(AppHost.texts(root).toString(), it in AppHost.texts(root)) }

        binding.sendButton.performClick()
        // Nothing is picked yet, so the required teacher choice refuses the send.
        AppHost.settleUntil { AppHost.texts(root).any { it.contains("Teacher is required") } }
        assertTrue(AppHost.texts(root).toString(), AppHost.texts(root).any { it.contains("Teacher is required") })

        // The teacher choices are the RadioButtons of the one RadioGroup in the form; single()
        // fails if the form ever draws a second group.
        binding.fields.children.filterIsInstance<android.widget.RadioGroup>().single().children
            .first { (it as RadioButton).text == "Ms. Reyes" }.performClick()
        // The question field is found by its hint, since the EditText has no text of its own yet.
        binding.fields.children.filterIsInstance<EditText>().first { it.hint == "Type your question" }.setText("When is the test?")
        binding.fields.children.filterIsInstance<CheckBox>().first { it.text == "Homework" }.performClick()
        binding.sendButton.performClick()
        AppHost.settleUntil { "Done." in AppHost.texts(root) }
        assertTrue(AppHost.texts(root).toString(), "Done." in AppHost.texts(root))
        // The server stores the sent answers under the section in its data, so the test reads them
        // there.
        val sent = server.data.getAsJsonArray("organizations")[0].asJsonObject.getAsJsonArray("schools")
            .flatMap { it.asJsonObject.getAsJsonArray("customSections") }.first { it.asJsonObject.get("id").asLong == 3002L }
            .asJsonObject.getAsJsonArray("formSubmissions")
        // The exact text fixes key order and values; email is empty because no email field is
        // filled in.
        assertEquals("""[{"teacher":"Ms. Reyes","question":"When is the test?","topics":["Homework"],"email":""}]""", sent.toString())
    }
}
