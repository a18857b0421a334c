/*
 * Checks that the forms section lists the forms from the stub server. The test takes the schools
 * repository from the application's component and selects the forms section directly, as a tap on
 * Forms in the sections menu would. It waits for the section to appear in the current school,
 * selects it by id, then waits for the titles and the description on screen.
 */
package com.branelor.media.forms_v2.ui

import app.injection.SingletonComponentImpl
import com.branelor.app.application.App
import com.branelor.app.main.activity.MainActivity
import models.FeedKind
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** The forms section (added when the organization has the forms service) lists the forms. */
@RunWith(RobolectricTestRunner::class)
class FormsV2ListFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun listsTheForms() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // What a tap on "Forms" in the sections menu does.
        val schools = ((activity.application as App).generatedComponent() as SingletonComponentImpl).schoolsRepository.get()
        // The forms section exists only once the current school has loaded, so the test waits for
        // it before it picks it.
        AppHost.settleUntil { schools.currentSchool.value.sections.any { it.kind == FeedKind.FORMSV2 } }
        schools.selectSection(schools.currentSchool.value.sections.first { it.kind == FeedKind.FORMSV2 }.id)
        val forms = listOf("Field trip permission", "Permission for the museum trip on Jan 12.", "Lunch survey")
        AppHost.settleUntil { AppHost.texts(activity.window.decorView).containsAll(forms) }

        // The list comes from this request.
        assertTrue(server.requests.toString(), "GET /v2/forms" in server.requests)
        val screen = AppHost.texts(activity.window.decorView)
        forms.forEach { assertTrue(screen.toString(), it in screen) }
    }
}
