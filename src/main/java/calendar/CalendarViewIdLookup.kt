package calendar

import com.branelor.riodell.R

/** The calendar module's layout tags and the layout each names, for its mapper's getLayoutId. */
object CalendarViewIdLookup {
    @JvmField
    val layoutIdsByPath = hashMapOf(
        "layout/calendar_day_item_0" to R.layout.calendar_day_item,
        "layout/calendar_month_item_0" to R.layout.calendar_month_item,
        "layout/calendar_view_0" to R.layout.calendar_view
    )
}
