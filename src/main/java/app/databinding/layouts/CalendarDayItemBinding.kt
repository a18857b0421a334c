package app.databinding.layouts

import android.view.View
import android.widget.TextView
import bindings.RootBinding

/** The binding of calendar_day_item: one day of the month grid. */
class CalendarDayItemBinding(view: View) : RootBinding(view) {
    val day: TextView = view as TextView
}
