package com.branelor.materials.documents.ui

import android.content.Context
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

/** Jobs 63-64: the school whose default section is Documents opens its folders at start. */
@RunWith(RobolectricTestRunner::class)
class DocumentsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    private fun start(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE)
            .edit().putLong("default_school_id", 103L).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle(activity)
        return activity
    }

    private fun settle(activity: MainActivity) =
        AppHost.settle { server.requests.size to AppHost.texts(activity.window.decorView) }

    private fun screen(activity: MainActivity) = AppHost.texts(activity.window.decorView)

    @Test fun opensAFolderAndGoesBackUp() {
        val activity = start()
        assertEquals(R.id.documentsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertTrue(server.requests.contains("GET /files-api/directories"))
        assertEquals(listOf("Handbooks", "Forms", "School calendar 2026"), screen(activity).takeLast(3))

        AppHost.viewWithText(activity.window.decorView, "Handbooks")!!.performClick()
        settle(activity)
        assertTrue(server.requests.contains("GET /files-api/directories/2"))
        assertEquals(listOf("Policies", "Student handbook", "Parent handbook"), screen(activity).takeLast(3))

        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity)
        assertTrue(screen(activity).contains("School calendar 2026"))
        assertFalse(screen(activity).contains("Student handbook"))
    }
}
