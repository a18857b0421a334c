/*
 * Robolectric tests of the sheet that a long press on a message opens. `mine` is t1-m3, offered
 * Edit and Delete. `theirs` is t1-m2 by Ann Cole, offered Reply, Translate and Report. Tests pick
 * sheet items and type into the sender box, then check the screen, the request log, and the
 * StubServer's live JSON for thread t1. Several tests change that JSON while the thread is open,
 * so the app's next request gets refused.
 */
package com.branelor.chat.ui

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.riodell.R
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/**
 * Jobs 42-45: a message's options sheet, opened by a long press in a thread: reply, edit, delete,
 * copy, translate and show the original, report (flagged messages on) and remove a flag.
 */
@RunWith(RobolectricTestRunner::class)
class MessageOptionsTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * Runs before each test, ahead of any thread being opened.
     */
    @Before fun workManager() = useOwnWorkManager()

    private val mine = "Does the bus leave from the school?"
    private val theirs = "Signed and sent back today."

    /**
     * Returns the server's live messages array, not a copy, so changes to it change what the
     * server answers.
     */
    private fun messages() = server.data.getAsJsonObject("chat").getAsJsonArray("threads")
        .map { it.asJsonObject }.first { it.get("id").asString == "t1" }.getAsJsonArray("messages")

    /**
     * first() throws if the id is absent, so this is used only while the message is still in the
     * data.
     */
    private fun message(id: String): JsonObject = messages().map { it.asJsonObject }.first { it.get("id").asString == id }


    /** A long press on the message [text]: its options sheet, once it shows [option]. */
    private fun options(decor: View, text: String, option: String): View {
        AppHost.settleUntil { text in AppHost.texts(decor) }
        (AppHost.viewWithText(decor, text)!!.parent as View).performLongClick()
        // getLatestDialog() is null before any dialog has shown, hence the safe call. Waiting for
        // the option text makes sure the sheet has been filled.
        AppHost.settleUntil { ShadowDialog.getLatestDialog()?.isShowing == true && option in AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** A long press on the message [text], then a tap on the sheet's [option]. */
    private fun pick(decor: View, text: String, option: String) = AppHost.viewWithText(options(decor, text, option), option)!!.performClick()

    /**
     * The same send serves a new message, a reply and an edit. The mode comes from what the box
     * was last set to by Reply or Edit.
     */
    private fun send(decor: View, text: String) {
        val box = decor.findViewById<SenderCenterBox>(R.id.senderBox)
        box.messageEditText.setText(text)
        box.sendButton.performClick()
    }

    @Test fun aMessageIsCopiedAnsweredEditedAndDeleted() {
        val decor = openThread(server, "Field trip forms")
        pick(decor, mine, "Copy")
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(mine, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(AppHost.settleUntil { "Message copied" in AppHost.texts(decor) })

        pick(decor, theirs, "Reply")
        // Reply puts the box into reply mode, which shows as its hint naming the message's author.
        AppHost.settleUntil { decor.findViewById<SenderCenterBox>(R.id.senderBox).messageEditText.hint == "Reply to Ann Cole" }
        send(decor, "Thanks, Ann.")
        assertTrue(shows(decor, "Thanks, Ann."))
        // The reply is appended as the last message in the server data and points back to t1-m2.
        assertEquals("t1-m2", messages().last().asJsonObject.get("replyTo").asString)

        pick(decor, mine, "Edit")
        // Edit fills the box with the message's current text, so the next send becomes a PUT of
        // that message.
        assertEquals(mine, decor.findViewById<SenderCenterBox>(R.id.senderBox).messageEditText.text.toString())
        send(decor, "Does the bus leave from the gym?")
        // An edit replaces the text in place: the new text shows and the old one is gone.
        assertTrue(AppHost.settleUntil { "Does the bus leave from the gym?" in AppHost.texts(decor) && mine !in AppHost.texts(decor) })

        pick(decor, "Does the bus leave from the gym?", "Delete")
        assertTrue(AppHost.settleUntil { "Does the bus leave from the gym?" !in AppHost.texts(decor) })
        // The request log is the failure message, so a missing call can be seen in it.
        assertTrue(server.requests.toString(), server.requests.containsAll(listOf(
            "POST /v1/messages/t1-m2/reply", "PUT /v1/messages/t1-m3", "DELETE /v1/messages/t1-m3")))
    }

    @Test fun aMessageIsTranslatedThenShownInItsOriginalText() {
        val decor = openThread(server, "Field trip forms")
        pick(decor, theirs, "Translate")
        // The server's translation prefixes "[en] ". The translation replaces the text rather than
        // showing beside it.
        assertTrue(AppHost.settleUntil { "[en] $theirs" in AppHost.texts(decor) && theirs !in AppHost.texts(decor) })
        pick(decor, "[en] $theirs", "Show original text")
        assertTrue(AppHost.settleUntil { theirs in AppHost.texts(decor) && "[en] $theirs" !in AppHost.texts(decor) })
        // Only one translate request is made: Show original text restores the text without asking
        // the server again.
        assertEquals(1, server.requests.count { it.startsWith("POST /v1/messages/t1-m2/translate") })
    }

    @Test fun aMessageReportedWithAReasonShowsAsReportedInItsThread() {
        val decor = openThread(server, "Field trip forms")
        pick(decor, theirs, "Report")
        val navigation = decor.findViewById<View>(R.id.main_nav_host).findNavController()
        AppHost.settleUntil { navigation.currentDestination?.id == R.id.reportMessageFragment }
        // Submit stays disabled until a reason is picked.
        assertFalse(decor.findViewById<View>(R.id.submitButton).isEnabled)
        AppHost.viewWithText(decor, "Bullying")!!.performClick()
        decor.findViewById<View>(R.id.submitButton).performClick()

        // Back in the thread, told of it (a snackbar, which goes after a while), the message marked.
        assertTrue(AppHost.settleUntil {
            navigation.currentDestination?.id == R.id.messagesThreadFragment && "The message was reported." in AppHost.texts(decor)
        })
        assertTrue(AppHost.settleUntil { "Reported" in AppHost.texts(decor) })
        // Its picture bears the flag, shown to the one who reported it.
        val flag = { (AppHost.viewWithText(decor, "signed-form.png")?.parent?.parent as View?)?.findViewById<View>(R.id.ivFlaggedIcon) }
        assertTrue(AppHost.settleUntil { flag()?.visibility == View.VISIBLE })
        assertTrue(message("t1-m2").get("isFlagged").asBoolean)
        assertTrue("POST /v1/messages/t1-m2/report" in server.requests)
    }

    /** A flag already gone from the server is refused and told; then the flag is removed. */
    @Test fun aReportedMessagesFlagIsRemoved() {
        // The flag is set before the thread opens, so the message loads already reported.
        message("t1-m2").apply {
            addProperty("isFlagged", true)
            add("flagDetails", JsonObject().apply { addProperty("messageFlagId", "flag-t1-m2") })
        }
        // Kept so the same flagDetails object can be put back later.
        val flag = message("t1-m2").get("flagDetails")
        val decor = openThread(server, "Field trip forms")
        AppHost.settleUntil { "Reported" in AppHost.texts(decor) }
        // Picks Remove flag, waits for the confirmation dialog, taps its button, and returns that
        // dialog so the caller can check it closed.
        fun removeFlag(): android.app.Dialog {
            pick(decor, theirs, "Remove flag")
            AppHost.settleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.removeFlagButton) != null }
            return ShadowDialog.getLatestDialog().also { it.findViewById<View>(R.id.removeFlagButton).performClick() }
        }

        // Removed meanwhile on another device: the refusal is told and the flag stays shown.
        synchronized(server.data) { message("t1-m2").apply { remove("flagDetails"); addProperty("isFlagged", false) } }
        val refused = removeFlag()
        assertTrue(AppHost.settleUntil { "The flag could not be removed." in AppHost.texts(decor) })
        // The dialog closes even when the removal is refused.
        assertFalse(refused.isShowing)
        assertTrue("Reported" in AppHost.texts(decor))

        // Restores the same flag id, so the second attempt deletes flag-t1-m2 successfully.
        synchronized(server.data) { message("t1-m2").apply { add("flagDetails", flag); addProperty("isFlagged", true) } }
        val sheet = removeFlag()

        assertTrue(AppHost.settleUntil { "The flag was removed." in AppHost.texts(decor) && "Reported" !in AppHost.texts(decor) })
        assertFalse(sheet.isShowing)
        // The server's message ends unflagged after the DELETE of its messageFlagId.
        assertFalse(message("t1-m2").get("isFlagged").asBoolean)
        assertTrue("DELETE /v1/message_flags/flag-t1-m2" in server.requests)
    }

    /** A report without its reason is refused: the screen says so and stays; the message is not reported. */
    @Test fun aReportWithoutItsReasonIsRefused() {
        val decor = openThread(server, "Field trip forms")
        pick(decor, theirs, "Report")
        AppHost.settleUntil { AppHost.viewWithText(decor, "Other") != null }
        AppHost.viewWithText(decor, "Other")!!.performClick()
        // "Other" with no text in reasonInput is refused.
        decor.findViewById<View>(R.id.submitButton).performClick()

        assertTrue(AppHost.settleUntil { "The message could not be reported." in AppHost.texts(decor) })
        val navigation = decor.findViewById<View>(R.id.main_nav_host).findNavController()
        assertEquals(R.id.reportMessageFragment, navigation.currentDestination?.id)
        // After the refusal the button's text is back to "Submit report".
        assertEquals("Submit report", (decor.findViewById<View>(R.id.submitButton) as android.widget.Button).text.toString())
        // The seed data has no isFlagged key on t1-m2, and the refused report added none.
        assertFalse(message("t1-m2").has("isFlagged"))

        // With its words, "other" goes through.
        decor.findViewById<EditText>(R.id.reasonInput).setText("Not about the trip.")
        decor.findViewById<View>(R.id.submitButton).performClick()
        assertTrue(AppHost.settleUntil { "Reported" in AppHost.texts(decor) })
    }

    /** Another user's message offers no Edit or Delete; an edit of a message the server no longer has is refused, told, and changes nothing. */
    @Test fun onlyTheUsersOwnMessagesChangeAndARefusalIsTold() {
        val decor = openThread(server, "Field trip forms")
        // The sheet is opened waiting for Reply, because Edit and Delete must never appear for
        // another user's message.
        val sheet = options(decor, theirs, "Reply")
        assertTrue(AppHost.texts(sheet).toString(), "Reply" in AppHost.texts(sheet) && "Edit" !in AppHost.texts(sheet) && "Delete" !in AppHost.texts(sheet))
        // Dismissed so that getLatestDialog() refers to the next sheet, not this one.
        ShadowDialog.getLatestDialog().dismiss()

        // Removing t1-m3 from the server makes the PUT of the edit fail.
        synchronized(server.data) { messages().remove(message("t1-m3")) }
        pick(decor, mine, "Edit")
        send(decor, "From the gym?")
        // The refusal shows the server's own message for the missing id.
        assertTrue(AppHost.settleUntil { "no message t1-m3" in AppHost.texts(decor) })
        assertFalse("From the gym?" in AppHost.texts(decor))
    }
}
