/*
 * Tests server timestamp parsing, locale-dependent formatting and text cleanup helpers. Formatting
 * follows the default locale, which the tests change and the After method restores.
 */
package app.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class UtilsKtTest {
    private val locale = Locale.getDefault()

    @After fun restoreLocale() = Locale.setDefault(locale)

    @Test fun parsesEveryServerTimestampFormatAsUtc() {
        val expected = 1709649000000L // 2024-03-05T14:30:00Z
        for (text in listOf("2024-03-05T14:30:00", "2024-03-05T14:30:00.123Z", "2024-03-05 14:30:00", "2024-03-05T14:30:00+0000")) {
            // Dividing by 1000 and multiplying back drops the milliseconds, so the text with
            // ".123" matches the same whole second.
            assertEquals(text, expected, parseUtcDate(text)!!.time / 1000 * 1000)
        }
        // Text that fits none of the formats gives null rather than an exception, just as null
        // input does.
        assertNull(parseUtcDate("5 March"))
        assertNull(parseUtcDate(null))
    }

    @Test fun formatsDatesAndTimesWithTheRegionsPatterns() {
        val calendar = Calendar.getInstance(TimeZone.getDefault()).apply { set(2024, Calendar.MARCH, 5, 14, 30) }
        Locale.setDefault(Locale.UK)
        assertEquals("5 Mar 2024", formatLocalDate("2024-03-05"))
        // Under the UK locale the time is written on a 24-hour clock. Under the US locale the same
        // time becomes "02:30 PM", with a leading zero.
        assertEquals("14:30", calendar.formatCalendarLocalized())
        Locale.setDefault(Locale.US)
        assertEquals("02:30 PM", calendar.formatCalendarLocalized())
        // A date that cannot be parsed is written as "Unknown".
        assertEquals("Unknown", formatLocalDate("March 5"))
    }

    @Test fun cleansTextForFileNamesAndSearch() {
        assertEquals("Cafe creme", "Café crème".stripDiacritics())
        // Each of "?", ":" and "*" becomes an underscore, while spaces and dots stay.
        assertEquals("report_ 2024_v1_.pdf", "report? 2024:v1*.pdf".sanitizeFileName())
    }
}
