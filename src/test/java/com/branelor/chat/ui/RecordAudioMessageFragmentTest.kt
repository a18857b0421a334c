package com.branelor.chat.ui

import android.Manifest
import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.branelor.app.application.App
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.branelor.riodell.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** A voice memo recorded from a thread, offered with the flag rooms-messages-voice-memos to a user who isn't a student. */
@RunWith(RobolectricTestRunner::class)
class RecordAudioMessageFragmentTest {
    private val server = StubServer().start()
    private val app = RuntimeEnvironment.getApplication() as App

    @After fun stop() = server.stop()

    @Before fun setUp() {
        useOwnWorkManager()
        // The device's microphone: silence, at the rate it records (44.1 kHz, 16-bit mono: 88 bytes a millisecond).
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(sizeInBytes / 88L)
                return sizeInBytes
            }
        })
    }

    /** The thread opened by [user], signed in; the server's chat configuration for them turns voice memos on. */
    private fun openAs(user: String): View {
        val users = server.data.getAsJsonArray("users").map { it.asJsonObject }
        val ana = users.first { it.get("username").asString == "ana" }
        users.first { it.get("username").asString == user }.apply {
            add("chatConfiguration", ana.get("chatConfiguration"))
            addProperty("pendingTermsOfUse", false)
        }
        val decor = openThread(server, "Field trip forms", signIn = user to "$user-pass1")
        AppHost.settleUntil { "Signed and sent back today." in AppHost.texts(decor) }
        return decor
    }

    /** A finger lifted over the right end of the message field, where the microphone is. */
    private fun tapMicrophone(decor: View) {
        val field = decor.findViewById<EditText>(R.id.messageEditText)!!
        val time = SystemClock.uptimeMillis()
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, field.right - 1f, field.height / 2f, 0))
        AppHost.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test fun aVoiceMemoIsRecordedAsAWaveFileAndSendTakesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val decor = openAs("ana")
        tapMicrophone(decor)
        val sheet: Dialog = ShadowDialog.getLatestDialog()!!
        assertTrue(sheet.isShowing)
        val record = sheet.findViewById<View>(R.id.playButton)!!

        record.performClick()
        AppHost.settleUntil(2_000) { false }
        record.performClick()
        sheet.findViewById<View>(R.id.recordButton)!!.performClick()
        assertTrue(AppHost.settleUntil { !sheet.isShowing })

        val memo = app.getExternalFilesDir("/")!!.listFiles()!!.single { it.name.startsWith("Recording_") && it.name.endsWith(".wav") }
        val header = memo.readBytes().copyOf(44)
        assertEquals("RIFF", String(header, 0, 4))
        assertEquals("WAVE", String(header, 8, 4))
        // The header's data length is what was recorded after it.
        val dataLength = (header[40].toInt() and 255) or ((header[41].toInt() and 255) shl 8) or
            ((header[42].toInt() and 255) shl 16) or ((header[43].toInt() and 255) shl 24)
        assertTrue(dataLength > 0)
        assertEquals(memo.length() - 44, dataLength.toLong())
        // Send uploads it as the message's file, shown in the box; the box's Send sends it with the message.
        assertTrue(AppHost.settleUntil { server.requests.any { it.startsWith("PUT /uploads/") } })
        val box = decor.findViewById<SenderCenterBox>(R.id.senderBox)
        assertTrue(AppHost.settleUntil { memo.name in AppHost.texts(box) })
        box.sendButton.performClick()
        assertTrue(AppHost.settleUntil { memo.name !in AppHost.texts(box) && "Sent" in newest(decor) && "Sending…" !in AppHost.texts(decor) })
        assertTrue(memo.name in AppHost.texts(decor))
        val sent = server.data.getAsJsonObject("chat").getAsJsonArray("threads").map { it.asJsonObject }
            .first { it.get("id").asString == "t1" }.getAsJsonArray("messages").last().asJsonObject
        assertEquals(listOf(memo.name), sent.getAsJsonArray("messageAttachments").map { it.asJsonObject.get("file_name").asString })
    }

    /** Rule: a student gets no microphone, and the field's end opens no memo. */
    @Test fun aStudentIsOfferedNoVoiceMemo() {
        val decor = openAs("ben")
        assertNull(decor.findViewById<EditText>(R.id.messageEditText)!!.compoundDrawables[2])
        tapMicrophone(decor)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
    }
}
