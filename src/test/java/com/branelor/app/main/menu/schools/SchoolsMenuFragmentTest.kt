/*
 * Checks the schools menu in Robolectric: the school title opens it, the filter chooses which
 * schools it lists, and a row opens a school. start() builds a fresh activity against the stub
 * server, and menuSchools() reads the listed names. A second start() in the same test runs against
 * the same server and stored state, which is how the test checks that the filter choice survives a
 * new start.
 */
package com.branelor.app.main.menu.schools

import android.view.View
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.filter
import com.branelor.media.openSchool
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

/** The school's name opens the schools menu; its filter picks the schools it shows, kept; a tap opens a school. */
@RunWith(RobolectricTestRunner::class)
class SchoolsMenuFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    /**
     * A test can call this more than once, and each call builds a new activity on the same server.
     */
    private fun start(): MainActivity {
        AppHost.pointAt(server.baseUrl)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { AppHost.settle { server.requests.size to AppHost.texts(it.window.decorView) } }
    }

    /**
     * This reads the names in the menu's schools list and only makes sense while that list is on
     * screen.
     */
    private fun menuSchools(activity: MainActivity) = AppHost.texts(activity.findViewById(R.id.rv_schools_menu_fragment))

    @Test fun opensASchoolPickedWithTheFilter() {
        val activity = start()
        activity.findViewById<View>(R.id.title_text).performClick()
        // == true turns a missing list (null) into false, so the wait also covers the menu
        // opening.
        AppHost.settleUntil { activity.findViewById<View?>(R.id.rv_schools_menu_fragment)?.let { menuSchools(activity).isNotEmpty() } == true }
        // At first the menu lists only the school currently shown.
        assertEquals(listOf("Riodell High School"), menuSchools(activity))
        // The current school's row is marked as selected.
        assertTrue(activity.findViewById<View>(R.id.rv_schools_menu_fragment).let { AppHost.viewWithText(it, "Riodell High School")!!.isSelected })
        activity.onBackPressed()
        AppHost.settleUntil { activity.findViewById<View?>(R.id.rv_schools_menu_fragment) == null }

        openSchool(server, activity, "Riodell Middle School")
        val navController = activity.findNavController(R.id.main_nav_host)
        // This waits for both the school's screen and the menu closing, so the checks below do not
        // see the menu.
        AppHost.settleUntil { navController.currentDestination?.id == R.id.diningFragment && activity.findViewById<View?>(R.id.rv_schools_menu_fragment) == null }
        assertEquals(R.id.diningFragment, navController.currentDestination?.id)
        // The top bar shows the school (MainActivityLambda case 5's short name, and its name).
        assertTrue(AppHost.texts(activity.binding.navigationLayout).containsAll(listOf("RMS", "Riodell Middle School")))

        // The filter's choice is kept: the menu of a new start still shows both schools.
        val again = start()
        again.findViewById<View>(R.id.title_text).performClick()
        // The wait needs two names, because the kept choice now includes the second school.
        AppHost.settleUntil { again.findViewById<View?>(R.id.rv_schools_menu_fragment)?.let { menuSchools(again).size == 2 } == true }
        // Both the names and their order are compared.
        assertEquals(listOf("Riodell High School", "Riodell Middle School"), menuSchools(again))
    }

    @Test fun anUntickedSchoolLeavesTheMenuAndTheFilterModeEndsWithDone() {
        val activity = start()
        openSchool(server, activity, "Riodell Elementary")
        activity.findViewById<View>(R.id.title_text).performClick()
        // The Elementary school was added by openSchool, so two schools are listed before any
        // unticking.
        AppHost.settleUntil { activity.findViewById<View?>(R.id.filter_button)?.isShown == true && menuSchools(activity).size == 2 }
        activity.findViewById<View>(R.id.filter_button).performClick()
        // Filter mode shows in the menu's title text as well as in the filter view.
        AppHost.settleUntil { filter(activity) != null && AppHost.viewWithText(activity.findViewById(R.id.title_view), "Choose the schools to show") != null }
        AppHost.viewWithText(filter(activity)!!, "Riodell High School")!!.performClick()
        AppHost.viewWithText(filter(activity)!!, "Done")!!.performClick()
        // Done closes the filter, and the list then drops the unticked school.
        AppHost.settleUntil { filter(activity) == null && menuSchools(activity) == listOf("Riodell Elementary") }
        assertEquals(listOf("Riodell Elementary"), menuSchools(activity))
        // When filter mode ends, the title goes back to "Schools".
        assertTrue(AppHost.texts(activity.findViewById(R.id.title_view)) == listOf("Schools"))
    }
}
