/*
 * Runs the athletics section of the stub data, opened with startIn as section 2002, and checks
 * both the requests the stub server records and the texts on screen. The single test reads the
 * scores, switches to Schedule and back, then picks Soccer in the team selection sheet. Each step
 * waits with AppHost.settleUntil before it asserts, because the screen changes only after the
 * server answers.
 */
package com.branelor.media.athletics.ui

import com.branelor.media.startIn
import com.branelor.media.topFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import stubs.start.AppHost

/** Athletics scores and the schedule, for a team picked in the selection sheet. */
@RunWith(RobolectricTestRunner::class)
class AthleticsFragmentTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets its own stub server
     * and its own request log.
     */
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun browsesScoresScheduleAndATeam() {
        val activity = startIn(server, 2002)
        val screen = activity.window.decorView
        AppHost.settleUntil { AppHost.texts(screen).containsAll(listOf("Riodell 58 – 51 Eastside", "Northgate 1 – 2 Riodell")) }
        assertTrue(server.requests.contains("GET /v2/s/2002/scores_schedules.json?filter=scores&page_size=10&page_no=1"))
        assertTrue(AppHost.texts(screen).containsAll(listOf("Riodell 58 – 51 Eastside", "Northgate 1 – 2 Riodell")))

        AppHost.viewWithText(screen, "Schedule")!!.performClick()
        AppHost.settleUntil { "Riodell vs Westlake" in AppHost.texts(screen) }
        assertTrue(AppHost.texts(screen).contains("Riodell vs Westlake"))
        // The schedule replaces the scores list and does not add to it, so a score line must be
        // gone.
        assertFalse(AppHost.texts(screen).contains("Riodell 58 – 51 Eastside"))

        AppHost.viewWithText(screen, "Scores")!!.performClick()
        // Taken after the switch back to Scores, so the team sheet below opens from the scores
        // view and is a child of this fragment.
        val athletics = activity.topFragment() as AthleticsFragment
        AppHost.viewWithText(screen, "Teams")!!.performClick()
        // The sheet is a dialog fragment in the athletics fragment's child manager, so it is
        // looked up there and not in the activity.
        AppHost.settleUntil { athletics.childFragmentManager.fragments.any { it is SelectionBottomSheetDialog } }
        val sheet = athletics.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheetDialog>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        AppHost.viewWithText(sheetView, "Soccer")!!.performClick()
        AppHost.viewWithText(sheetView, "Done")!!.performClick()
        // The wait requires the last request to carry the team, not just an earlier one, and the
        // unpicked score to drop out, so the asserts below see the filtered page.
        AppHost.settleUntil { "team=62" in server.requests.last() && AppHost.texts(screen).let { "Riodell 58 – 51 Eastside" !in it && "Northgate 1 – 2 Riodell" in it } }
        assertTrue(server.requests.contains("GET /v2/s/2002/scores_schedules.json?filter=scores&team=62&page_size=10&page_no=1"))
        assertTrue(AppHost.texts(screen).containsAll(listOf("Soccer", "Northgate 1 – 2 Riodell")))
        assertFalse(AppHost.texts(screen).contains("Riodell 58 – 51 Eastside"))
    }
}
