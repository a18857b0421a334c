package app.heartbeat

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Firebase's heartbeat storage (firebase-common keeps it internal to its package) as the copy of
 * its heartbeat controller in app.heartbeat calls it: the days on which each user agent was used,
 * and the time of the last heartbeat, kept in the app's preferences.
 */
class HeartBeatStore(context: Context, persistenceKey: String) {
    private val preferences = context.getSharedPreferences("heartbeats.$persistenceKey", Context.MODE_PRIVATE)

    private fun day(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    /** Whether no heartbeat was recorded yet on the (UTC) day of [now]. */
    fun isHeartBeatDue(now: Long): Boolean =
        !preferences.contains(LAST_HEARTBEAT) || day(preferences.getLong(LAST_HEARTBEAT, 0)) != day(now)

    fun recordHeartBeat() {
        preferences.edit().putLong(LAST_HEARTBEAT, System.currentTimeMillis()).apply()
    }

    /** Adds the day of [millis] to the days of [userAgent]. */
    fun storeHeartBeat(userAgent: String, millis: Long) {
        val days = preferences.getStringSet(userAgent, emptySet())!! + day(millis)
        preferences.edit().putStringSet(userAgent, days).apply()
    }

    fun getAllHeartBeats(): List<HeartBeatResult> = preferences.all.filterKeys { it != LAST_HEARTBEAT }
        .map { (userAgent, days) -> HeartBeatResult(userAgent, ArrayList((days as Set<*>).map { it as String }.sorted())) }

    fun deleteAllHeartBeats() {
        val editor = preferences.edit()
        preferences.all.keys.filter { it != LAST_HEARTBEAT }.forEach { editor.remove(it) }
        editor.apply()
    }

    private companion object {
        const val LAST_HEARTBEAT = "last-heartbeat"
    }
}
