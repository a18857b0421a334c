package app.databinding.layouts

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import bindings.RootBinding
import com.branelor.riodell.R

/** The binding of calendar_view, a merge of the month header and the month's container. */
class CalendarViewBinding(views: Array<View>) : RootBinding(views[0]) {
    val previous: Button = views[0].findViewById(R.id.btn_calendar_previous)
    val title: TextView = views[0].findViewById(R.id.tv_calendar_month)
    val next: Button = views[0].findViewById(R.id.btn_calendar_next)
    val month: FrameLayout = views[1] as FrameLayout
}
