/*
 * Opens the events section, 1002, with startIn and goes through its list, its filter dialog, the
 * Directions link and the month calendar. The list test scrolls to reach an all-day event, scrolls
 * back, filters, and then reads the intent that Directions starts. The calendar test moves the
 * calendar to a fixed month, waits for the busy days to be marked bold, and taps one. Every check
 * waits with AppHost.settleUntil first, because requests and binding both finish after the click.
 */
package com.branelor.media.events.ui

import android.graphics.Typeface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.branelor.calendar.ui.CalendarView
import com.branelor.riodell.R
import java.time.YearMonth
import com.branelor.media.startIn
import com.branelor.media.topFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import stubs.start.AppHost

/** Jobs 20-21 and 78: browse the events, filter them, get directions to one, pick a day. */
@RunWith(RobolectricTestRunner::class)
class EventsFragmentTest {
    private val server = StubServer().start()

    @After fun stop() = server.stop()

    @Test fun browsesFiltersAndGivesDirections() {
        val activity = startIn(server, 1002)
        val screen = activity.window.decorView
        // The first page's texts; the range line gives both start and end in full, even on a
        // single day.
        val shown = listOf("Winter concert", "Dec 17, 2026 7:00 PM – Dec 17, 2026 9:00 PM", "Basketball vs Eastside")
        AppHost.settleUntil { AppHost.texts(screen).containsAll(shown) }
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).containsAll(shown))

        // An all-day event shows its whole day.
        val list = screen.findViewById<RecyclerView>(R.id.rv_events)
        // RecyclerView binds only rows near the visible ones, so the third event's texts exist
        // only after this scroll.
        list.scrollToPosition(2)
        AppHost.settleUntil { "Winter break begins" in AppHost.texts(screen) }
        assertTrue(AppHost.texts(screen).toString(), "Dec 21, 2026 · All day" in AppHost.texts(screen))
        // Scrolled back so Winter concert is on screen again; otherwise its absence after the
        // filter would prove nothing.
        list.scrollToPosition(0)
        AppHost.settleUntil { "Winter concert" in AppHost.texts(screen) }

        (activity.topFragment() as EventsFragment).pickFilter()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        // Index 1 of the filter dialog's list; the request asserted next carries the filter value
        // it maps to.
        AppHost.settleUntil { "Winter concert" !in AppHost.texts(screen) }
        assertTrue(server.requests.contains("GET /v2/s/1002/events.json?filter=51&page_size=10&page_no=1"))
        assertTrue(AppHost.texts(screen).contains("Basketball vs Eastside"))
        assertFalse(AppHost.texts(screen).contains("Winter concert"))

        // Tapped on the remaining event, the only one left after the filter.
        AppHost.viewWithText(screen, "Directions")!!.performClick()
        // nextStartedActivity returns the intent the activity last asked to start, and removes it
        // from the queue.
        val maps = shadowOf(activity).nextStartedActivity
        assertEquals("google.navigation:q=37.77,-122.41", maps.dataString)
        assertEquals("com.google.android.apps.maps", maps.`package`)
    }

    /** The month calendar marks the busy days; a tap on one shows that day's events. */
    @Test fun picksADayOnTheCalendar() {
        val activity = startIn(server, 1002)
        val screen = activity.window.decorView
        AppHost.settleUntil { AppHost.viewWithText(screen, "Calendar") != null }
        AppHost.viewWithText(screen, "Calendar")!!.performClick()
        val calendar = screen.findViewById<CalendarView>(R.id.cv_events)
        // A fixed month, so the test does not depend on today's date.
        calendar.showMonth(YearMonth.of(2026, 12))
        // A bold day is a busy day taken from the calendar request for that month, so bold 18
        // shows the answer has been applied.
        AppHost.settleUntil { (AppHost.viewWithText(calendar, "18") as TextView?)?.typeface?.style == Typeface.BOLD }
        assertTrue(server.requests.toString(), server.requests.contains("GET /v2/s/1002/calendar.json?month=2026-12"))
        assertEquals(Typeface.BOLD, (AppHost.viewWithText(calendar, "18") as TextView).typeface?.style)
        // Tapping the day reloads the list for that day only: Basketball vs Eastside stays and
        // Winter concert goes.
        AppHost.viewWithText(calendar, "18")!!.performClick()
        AppHost.settleUntil { "Winter concert" !in AppHost.texts(screen) && "Basketball vs Eastside" in AppHost.texts(screen) }
        assertTrue(server.requests.contains("GET /v2/s/1002/events.json?date=1797552000000&page_size=10&page_no=1"))
        assertTrue(AppHost.texts(screen).contains("Basketball vs Eastside"))
        assertFalse(AppHost.texts(screen).contains("Winter concert"))
    }
}
