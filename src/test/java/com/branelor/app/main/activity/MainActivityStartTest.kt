package com.branelor.app.main.activity

import androidx.navigation.findNavController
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

/** Job 9: the app starts into the default section of the organization's first school. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun startsIntoTheFirstSchoolsHomeSection() {
        AppHost.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = listOf("Riodell High School", "Cafeteria, Dec 16", "Lunch: Pizza and salad", "Dec 18: No school on Friday")
        AppHost.settleUntil { AppHost.texts(activity.window.decorView).joinToString("\n").let { screen -> shown.all { it in screen } } }

        assertEquals(
            listOf("GET /v2/secondary_organizations.json?organization_id=1", "GET /v2/secondary_organizations/101/home.json"),
            server.requests
        )
        assertEquals(R.id.homeFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        val screen = AppHost.texts(activity.window.decorView).joinToString("\n")
        shown.forEach { assertTrue(screen, screen.contains(it)) }
    }
}
