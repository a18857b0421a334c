/*
 * Builds ImageEditorActivity with no extras, taps its add button and feeds a picked content URI
 * back through the activity shadow, checking that the view model holds it.
 */
package com.branelor.image_editor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.start.AppHost

/** The image editor, started as Android starts a declared activity, chooses its photos. */
@RunWith(RobolectricTestRunner::class)
class ImageEditorActivityTest {

    @Test fun opensOnChoosingPhotosAndAddsOne() {
        val activity = Robolectric.buildActivity(ImageEditorActivity::class.java).setup().get()
        val screen = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        // The screen shows exactly these two texts in this order.
        assertEquals(listOf("Choose photos", "+ Add photo"), AppHost.texts(screen))

        AppHost.viewWithText(screen, "+ Add photo")!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // receiveResult delivers RESULT_OK with the URI to the request just started, as a picker
        // returning one photo would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://photos/1")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.parse("content://photos/1")), activity.viewModel.photos.value)
        // The add button stays after a photo is added.
        assertTrue(AppHost.texts(screen).contains("+ Add photo"))
    }
}
