package app.dining.ui

import com.bumptech.glide.c_2
import java.util.Calendar
import java.util.Locale

/** Times as the region writes them. */
object TimeFormatUtils {

    /** [hour] (0-23) and [minute] in the region's time pattern, e.g. "03:45 PM", or "15:45" in Great Britain. */
    fun formatTime(hour: Int, minute: Int): String {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        return java.text.SimpleDateFormat(c_2.r().timePattern(), Locale.getDefault()).format(calendar.time)
    }
}
