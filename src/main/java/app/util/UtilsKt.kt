package app.util

import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.hasContent
import util.orFalse
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.jsoup.Jsoup
import patterns.TextPatterns
import timber.log.Timber
import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

fun Context.resolveThemeColor(attr: Int): Int {
    val typedValue = TypedValue()
    // If the attribute does not resolve, data stays 0.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

fun tintDrawable(context: Context, @AttrRes attrColor: Int, drawable: Drawable?) {
    drawable?.let {
        DrawableCompat.setTint(it, context.resolveThemeColor(attrColor))
    }
}

fun dpToPx(dp: Int): Int {
    // Uses the system density, not the context's, and truncates: 3 dp at density 1.5 gives 4 px.
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun View.showStatusSnackbarRes(
    @StringRes message: Int,
    asError: Boolean = false,
    showSnackbarAction: Boolean = false,
    action: () -> Unit = {}
) = showStatusSnackbar(resources.getString(message), asError, showSnackbarAction, action)

fun ViewGroup.showErrorSnackbar(message: String) = showStatusSnackbar(message, true)

fun View.showErrorSnackbarRes(@StringRes stringRes: Int) =
    showStatusSnackbarRes(stringRes, true)

fun View.showStatusSnackbar(
    message: String,
    asError: Boolean = false,
    showSnackbarAction: Boolean = false,
    action: () -> Unit = {}
) {
    val snackbarAction =
        if (showSnackbarAction) View.OnClickListener { action() } else null
    val drawablePrefix = if (asError) R.drawable.ic_error else R.drawable.ic_success
    val backgroundColor =
        if (asError) context.resolveThemeColor(R.attr.colorError) else context.resolveThemeColor(R.attr.colorSuccess)
    val textColor =
        if (asError) context.resolveThemeColor(R.attr.colorOnError) else context.resolveThemeColor(R.attr.colorOnSuccess)

    // makeStatusSnackbar may return null, in which case nothing is shown.
    makeStatusSnackbar(
        view = this,
        message = message,
        action = snackbarAction,
        drawablePrefixId = drawablePrefix,
        backgroundTint = backgroundColor,
        textColor = textColor
    )?.show()
}

/** Tries the known timestamp formats in turn; returns null if none of them matches. */
fun parseDateInTimeZone(dateString: String?, tz: TimeZone): Date? {
    var date: Date? = null
    if (dateString != null) {
        try {
            // SimpleDateFormat.parse reads only a leading prefix. A numeric offset right after the
            // seconds is tried first; the next pattern accepts any string that starts with date,
            // 'T' and seconds. For "2024-03-05T14:30:00.123Z" it yields 14:30:00 in tz and drops
            // ".123Z". The later patterns only see strings these reject, so reordering changes
            // results.
            date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").apply {
                timeZone = tz
            }.parse(dateString)
        } catch (e: ParseException) {
            try {
                date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                    timeZone = tz
                }.parse(dateString)
            } catch (e: ParseException) {
                try {
                    date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
                        timeZone = tz
                    }.parse(dateString)
                } catch (e: ParseException) {
                    try {
                        date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").apply {
                            timeZone = tz
                        }.parse(dateString)
                    } catch (e: ParseException) {
                        try {
                            date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'").apply {
                                timeZone = tz
                            }.parse(dateString)
                        } catch (e: ParseException) {
                            try {
                                date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply {
                                    timeZone = tz
                                }.parse(dateString)
                            } catch (e: ParseException) {
                                try {
                                    date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
                                        timeZone = tz
                                    }.parse(dateString)
                                } catch (e: ParseException) {
                                    try {
                                        date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSZ").apply {
                                            timeZone = tz
                                        }.parse(dateString)
                                    } catch (e: ParseException) {
                                        try {
                                            date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").apply {
                                                timeZone = tz
                                            }.parse(dateString)
                                        } catch (e: ParseException) {}
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Null when dateString is null or every pattern fails; this never throws ParseException.
    return date
}

fun parseUtcDate(dateString: String?): Date? {
    val tz = TimeZone.getTimeZone("UTC")
    return parseDateInTimeZone(dateString, tz)
}

/**
 * Parses a UTC "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'" timestamp into a calendar in the default time zone.
 */
fun String.parseToCalendar(): Calendar {
    val inputFormater = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    val currentCalendar = Calendar.getInstance()
    try {
        // If parse returns null or throws, the calendar keeps the current time.
        currentCalendar.time = inputFormater.parse(this) ?: Date()
    } catch (e: Exception) {
        Timber.d(e.message ?: "")
    }
    // Changing the zone after setting the time keeps the same instant; only the field values move
    // to local time.
    currentCalendar.timeZone = TimeZone.getDefault()
    return currentCalendar
}

/** Removes all combining diacritical marks. */
fun CharSequence.stripDiacritics(): String {
    // NFD splits a letter like "é" into "e" plus a combining mark, which the pattern then removes.
    return Normalizer.normalize(this, Normalizer.Form.NFD).run {
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(this).replaceAll("")
    }
}

fun String.sanitizeFileName(): String {
    return Pattern.compile("[|?*<\\\":>+\\\\[\\\\]/']").matcher(this).replaceAll("_")
}

inline fun <reified T : Enum<T>> KClass<T>.findEnumByName(name: String, default: T): T =
    java.enumConstants?.find { it.name == name } ?: default

/** Cancels the pending job and schedules a new one that passes [value] to [action] after [delayMillis]. */
fun relaunchDebounced(
    jobRef: Ref.ObjectRef<Job?>,
    scope: LifecycleCoroutineScope,
    delayMillis: Long,
    action: (String) -> Unit,
    value: String
) {
    // Cancelling the pending job means only the last value given within delayMillis reaches
    // action: "a", "ab", "abc" typed within the delay call action once, with "abc".
    jobRef.element?.cancel(null)
    // Jobs live in the lifecycle scope, so a pending action is dropped when that scope is
    // cancelled.
    jobRef.element = scope.launch {
        delay(delayMillis)
        action(value)
    }
}

fun ImageView.playBrandAnimation() {
    // create can return null; the drawable is then cleared and the start call is skipped.
    val animatedDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.ic_thrillshare_anim)?.apply {
        registerAnimationCallback(
            BrandAnimationCallback(
                this@playBrandAnimation,
                this
            )
        )
    }
    setImageDrawable(animatedDrawable)
    (drawable as Animatable?)?.start()
}

/** False when notifications are off, or (API 26+) when any channel or its group is blocked. */
fun NotificationManagerCompat.areAllNotificationsEnabled(): Boolean {
    if (!areNotificationsEnabled()) {
        return false
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelStates = notificationChannels.map { channel ->
            if (channel.importance != NotificationManager.IMPORTANCE_NONE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // orFalse turns a missing group into false, so a channel without a group
                    // counts as not blocked. Group blocking is only checked from API 28.
                    !getNotificationChannelGroup(channel.group)?.isBlocked.orFalse()
                } else {
                    true
                }
            } else {
                false
            }
        }
        // With no channels the list is empty and this passes.
        if (channelStates.any { !it }) {
            return false
        }
    }
    return true
}

/** The callers' name for [areAllNotificationsEnabled] called on [manager]. */
fun areNotificationsEnabled(manager: NotificationManagerCompat): Boolean = manager.areAllNotificationsEnabled()

fun Context.isAppInstalledAndEnabled(packageName: String): Boolean {
    // Get the package info for the specified package name
    val packageInfo: PackageInfo? = try {
        // A blank name skips the lookup and yields false.
        if (packageName.hasContent()) packageManager.getPackageInfo(
            packageName,
            0
        ) else null
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    // Check if the app is installed and enabled
    return packageInfo != null && packageManager.getApplicationInfo(packageName, 0).enabled
}

fun ActivityResultLauncher<Intent>.launchCreateDocument(title: String, mimeType: String) {
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
        // CATEGORY_OPENABLE asks for a URI that can be opened as a stream; the title is the
        // suggested file name.
        addCategory(Intent.CATEGORY_OPENABLE)
        type = mimeType
        putExtra(Intent.EXTRA_TITLE, title)
    }
    launch(intent)
}

fun Fragment.getPicturesDirectoryPath(): String {
    return requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString()
}

fun Context.shareText(textToShare: String?) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, textToShare)
    startActivity(Intent.createChooser(intent, getString(R.string.share_intent_text)))
}

/** Reformats a "yyyy-MM-dd" date with the locale's date pattern; "Unknown" if it can't be parsed. */
fun formatLocalDate(date: String?): String {
    return try {
        val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date ?: "")
        val currentCalendar = Calendar.getInstance()
        dateFormatter?.let { date -> currentCalendar.time = date }
        // The "yyyy-MM-dd" input is rewritten with the locale's date pattern, e.g. "2024-03-05"
        // with "MMM d, yyyy" gives "Mar 5, 2024". A null date parses "" and ends in "Unknown".
        val template = c_2.r().datePattern()
        SimpleDateFormat(template, Locale.getDefault()).format(currentCalendar.time)
    } catch (e: ParseException) {
        Timber.d(e.message ?: "")
        "Unknown"
    }
}

fun Calendar.formatCalendarDate(): String {
    return SimpleDateFormat(c_2.r().datePattern()).format(time)
}

fun Calendar.formatCalendarLocalized(): String {
    return SimpleDateFormat(c_2.r().timePattern()).format(time)
}

/** Formats the timestamp as "<day> at <time>" in the device's time zone. */
fun String.formatDateTimeAt(): String {
    val format = c_2.r()
    val template = format.isoPattern
    val genericFormatDate = try {
        val fromZone = TimeZone.getTimeZone("UTC")
        val toZone = TimeZone.getDefault() // in local timezone
        val dateFormat = SimpleDateFormat(template)
            .apply { timeZone = fromZone }
        val currentCalendar = Calendar.getInstance(toZone)
        val tempDate = try {
            dateFormat.parse(this)
        } catch (e: ParseException) {
            // parseDateInTimeZone returns null instead of throwing, so an unreadable string leaves
            // the calendar at the current time.
            parseDateInTimeZone(this, fromZone)
        }
        tempDate?.let { d ->
            val timeInUtc = Date(d.time)
            currentCalendar.time = timeInUtc
        }
        currentCalendar.run {
            timeZone = TimeZone.getDefault()
            SimpleDateFormat(c_2.r().dayPattern().toString()).format(time)
        }
    } catch (e: ParseException) {
        Timber.d(e.message ?: "")
        ""
    }
    // The day part reads the string in UTC, while the time part comes from
    // reformatDate with utc set to true.
    return genericFormatDate + " at " + reformatDate(
        c_2.r().isoPattern, true
    )
}

/**
 * Formats the timestamp with the supplied pattern in the device's time zone.
 * Returns an empty string on error.
 */
fun String.formatDateWithPattern(pattern: String): String =
    try {
        val toZone = TimeZone.getDefault() // toZone defaults to the user's device's time zone
        val getCurrentCal = Calendar.getInstance(toZone)

        // This never throws, so an unreadable string formats the current moment, not an empty
        // string.
        val formattedDate = parseDateInTimeZone(this, toZone)
        formattedDate?.let { date ->
            val timeInUtc = Date(date.time)
            getCurrentCal.time = timeInUtc
        }

        getCurrentCal.run {
            timeZone = TimeZone.getDefault()
            // The run block returns the pattern argument unchanged.
            SimpleDateFormat(c_2.r().run { pattern }.toString()).format(time)
        }
    } catch (e: ParseException) {
        Timber.d(e.message ?: "")
        ""
    }

/**
 * Formats the timestamp as a date, or as date and time when [supplyTimestamp] is set.
 * [utc] tells whether the timestamp is read as UTC or as local time.
 * Returns an empty string on error.
 */
fun String.formatDateTimeOption(supplyTimestamp: Boolean, utc: Boolean): String = try {
    // The same zone is used to read the string and to set up the calendar.
    val fromZone = TimeZone.getTimeZone("UTC").takeIf { utc } ?: TimeZone.getDefault()
    val templateDate = parseDateInTimeZone(this, fromZone)
    val curCal = Calendar.getInstance(if (utc) TimeZone.getTimeZone("UTC") else TimeZone.getDefault())
    if (templateDate != null) {
        curCal.time = templateDate
    }
    curCal.run {
        timeZone = TimeZone.getDefault()
        val format = c_2.r()
        val dateFormat = if (supplyTimestamp) format.dateTimePattern() else format.dateOnlyPattern()
        // A new SimpleDateFormat formats in the default zone, so the output is device local time
        // whatever zone the calendar held.
        SimpleDateFormat(dateFormat.toString()).format(time)
    }
} catch (e: ParseException) {
    Timber.d(e.message ?: "")
    ""
}

/**
 * Parses the timestamp with [pattern] (falling back to the known formats) and returns its time
 * in the device's time zone. [utc] tells whether the timestamp is read as UTC or as local time.
 * Returns an empty string on error.
 */
fun String.reformatDate(
    pattern: String,
    utc: Boolean
): String = try {
    val zone = TimeZone.getTimeZone("UTC").takeIf { utc } ?: TimeZone.getDefault()
    val date = try {
        // The caller's pattern is tried first; the known formats are the fallback.
        SimpleDateFormat(pattern).apply { timeZone = zone }.parse(this)
    } catch (e: ParseException) {
        parseDateInTimeZone(this, zone)
    }
    val tempCalendar = Calendar.getInstance(if (utc) TimeZone.getTimeZone("UTC") else TimeZone.getDefault())
    if (date != null) {
        tempCalendar.time = date
    }
    tempCalendar.run {
        timeZone = TimeZone.getDefault()
        SimpleDateFormat(c_2.r().timePattern()).format(time)
    }
} catch (e: ParseException) {
    Timber.d(e.message ?: "")
    ""
}

/** Formats a UTC timestamp as a date, or as date and time; "Unknown" on error. */
fun String.formatDateOrUnknown(withTime: Boolean): String =
    if (hasContent()) {
        try {
            // Non-blank text that no format can read ends in "Unknown".
            val date = parseUtcDate(this) ?: throw ParseException(this, 0)
            val currentCalendar = Calendar.getInstance()
            if (date != null) {
                currentCalendar.time = date
            }
            currentCalendar.run {
                timeZone = TimeZone.getDefault()
                val format = c_2.r()
                val dateFormat = if (withTime) format.dateTimePattern() else format.dateOnlyPattern()
                SimpleDateFormat(dateFormat.toString()).format(time)
            }
        } catch (e: ParseException) {
            Timber.d(e.message ?: "")
            "Unknown"
        }
    } else {
        "Unknown"
    }

/** Formats the time of a UTC timestamp in the device's time zone; empty string on error. */
fun String.formatTime(): String = try {
    // An empty or unreadable string formats the current time, not an empty string.
    val date = parseUtcDate(this)
    val currentCalendar = Calendar.getInstance()
    if (date != null) {
        currentCalendar.time = date
    }
    currentCalendar.run {
        timeZone = TimeZone.getDefault()
        SimpleDateFormat(c_2.r().timePattern()).format(time)
    }
} catch (e: ParseException) {
    Timber.d(e.message ?: "")
    ""
}

/** Like [formatTime], but returns an empty string right away for a string without content. */
fun String.formatTimeOrEmpty(): String =
    if (hasContent()) {
        try {
            val date = parseUtcDate(this)
            val currentCalendar = Calendar.getInstance()
            if (date != null) {
                currentCalendar.time = date
            }
            currentCalendar.run {
                timeZone = TimeZone.getDefault()
                SimpleDateFormat(c_2.r().timePattern()).format(time)
            }
        } catch (e: ParseException) {
            Timber.d(e.message ?: "")
            ""
        }
    } else {
        ""
    }

fun Calendar.isInPast(): Boolean {
    val calendar: Calendar = Calendar.getInstance()
    val now = java.util.Date(System.currentTimeMillis())
    calendar.time = now
    // Strictly earlier than now; an equal instant counts as not past.
    return before(calendar)
}

fun <T> Flow<T>.collectWhenStarted(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    observer: suspend (T) -> Unit
) {
    lifecycleOwner.lifecycleScope.launch {
        // Collection stops when the owner falls below state and starts over when it comes back, so
        // a cold flow runs again from its start.
        lifecycleOwner.repeatOnLifecycle(state) {
            this@collectWhenStarted.collect { observer(it) }
        }
    }
}

/** [collectWhenStarted] while [lifecycleOwner] is started. */
fun <T> Flow<T>.collectWithLifecycle(lifecycleOwner: LifecycleOwner, observer: suspend (T) -> Unit) =
    collectWhenStarted(lifecycleOwner, observer = observer)

/** Whether the system lets the app post notifications. */
fun NotificationManagerCompat.areNotificationsAllowed(): Boolean = areNotificationsEnabled(this)

/** A status snackbar with the default look. */
fun View.showStatusSnackbarDefault(message: String) = showStatusSnackbar(message)

/** Collects this flow into [collector]. */
suspend fun <T> Flow<T>.collectFlow(collector: kotlinx.coroutines.flow.FlowCollector<T>) = collect(collector)

@JvmName("collectFlowOf")
suspend fun <T> collectFlow(flow: Flow<T>, collector: kotlinx.coroutines.flow.FlowCollector<T>) = flow.collect(collector)

/** [collectWhenStarted] for [flow], with the flow passed first. */
fun <T> collectWithLifecycle(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    observer: suspend (T) -> Unit
) = flow.collectWhenStarted(lifecycleOwner, state, observer)

/**
 * The keyboard is hidden for this view's window token, so the view must be attached to a window.
 */
fun View.hideKeyboard(focusedView: View?) {
    focusedView?.clearFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun Context.openMapsNavigation(latitude: String?, longitude: String?) {
    try {
        // A null coordinate is formatted as the text "null".
        val uri = String.format("google.navigation:q=%s,%s", latitude, longitude)
        val gmmIntentUri = Uri.parse(uri)
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Pinning the package limits the intent to Maps; without it installed, startActivity
        // throws and the toast is shown.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, getString(R.string.install_maps), Toast.LENGTH_LONG).show()
    }
}

fun Context.showConfirmDialog(
    @StringRes resTitle: Int,
    @StringRes resMessage: Int,
    acceptAction: () -> Unit,
    declineAction: () -> Unit = {}
) {
    MaterialAlertDialogBuilder(this)
        .setTitle(resources.getString(resTitle))
        .setMessage(resMessage)
        .setNegativeButton(
            resources.getString(R.string.decline_dialog)
        ) { _, _ ->
            declineAction()
        }
        .setPositiveButton(
            resources.getString(R.string.accept_dialog)
        ) { _, _ ->
            acceptAction()
        }
        .create()
        .show()
}

/** Loads the page and returns its og:title, or the document title when there is none. */
fun fetchPageTitle(url: String?): String {
    // A blocking network call; on Android it must run off the main thread, and network or HTTP
    // failures propagate to the caller.
    val document = Jsoup.connect(url).get()
    val titleElement = document.select("meta[property=og:title]")
    return if (titleElement.isNotEmpty()) {
        // attr reads the content of the first matching meta tag.
        titleElement.attr("content")
    } else {
        document.title()
    }
}

/**
 * Returns the last match of the text pattern in the string, or an empty string when there is none.
 */
fun String?.extractMatch(): String {
    val matcher = TextPatterns.PATTERN.matcher(this ?: "")
    var match: String? = ""
    // Only the last match is kept.
    while (matcher.find()) {
        match = matcher.group()
    }

    // find can accept text that matches rejects, so the last match is checked again as a whole.
    return if (!match.isNullOrEmpty() && TextPatterns.PATTERN.matcher(match).matches()) {
        match
    } else ""
}

/** Replaces Google Drive and Google Docs links with their page title. */
fun normalizeGoogleDocsUrl(url: String): String {
    var fileName = url

    // Both branches fetch over the network, so this has the same threading rule as fetchPageTitle.
    if (url.isGoogleDriveUrl()) {
        fileName = fetchPageTitle(url = url)
    } else if (url.startsWith("https://docs.google.com", false).orFalse()) {
        fileName = fetchPageTitle(url = url)
    }
    return fileName
}

fun String.isGoogleDriveUrl(): Boolean {
    return startsWith("https://drive.google.com", false).orFalse()
}
