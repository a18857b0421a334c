package ui

import android.view.View
import app.util.showSnackbar as showStatus
import app.util.showSnackbarRes
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Dates and times of the server (ISO instants) as the app writes them, in the device's zone. */
object UiExtensions {
    /** "Dec 16, 2026", or "Dec 16" without [withYear]; the text as it came when it isn't a date. */
    @JvmStatic
    fun formatDate(date: String, withYear: Boolean): String =
        format(date, if (withYear) "MMM d, yyyy" else "MMM d")

    /** "9:30 AM"; the text as it came when it isn't a date. */
    @JvmStatic
    fun formatTime(date: String): String = format(date, "h:mm a")

    /** A status snackbar on [view] with the text [messageRes], an error's when [isError]. */
    @JvmStatic
    fun showSnackbar(view: View, messageRes: Int, isError: Boolean) = view.showSnackbarRes(messageRes, isError)

    /** A status snackbar on [view] with [message], an error's when [isError]. */
    @JvmStatic
    fun showSnackbarMessage(view: View, message: String, isError: Boolean) = view.showStatus(message, isError)

    private fun format(date: String, pattern: String): String = runCatching {
        DateTimeFormatter.ofPattern(pattern, Locale.getDefault()).format(Instant.parse(date).atZone(ZoneId.systemDefault()))
    }.getOrDefault(date)
}
