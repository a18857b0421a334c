/*
 * Shows one month as a seven-column grid that starts on Monday, with blank cells before the first
 * day. showMonth sets the month, clears the busy days, redraws and then calls onMonthShown, so a
 * listener that answers with showBusyDays gets the marks drawn after the reset. Each redraw builds
 * a new adapter from the current month and busy set.
 */
package com.branelor.calendar.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.layouts.CalendarDayItemBinding
import app.databinding.layouts.CalendarViewBinding
import app.databinding.layouts.RecyclerViewItemBinding
import com.branelor.riodell.R
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * The month calendar: a month's days in weeks from Monday, the busy ones in bold; the arrows step
 * the months, a tap on a day hands it to [onDayPicked], and a new month to [onMonthShown].
 */
class CalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onDayPicked: (LocalDate) -> Unit = {}
    var onMonthShown: (YearMonth) -> Unit = {}
    /**
     * Only showMonth changes it; until showMonth is first called, nothing is drawn for it.
     */
    var month: YearMonth = YearMonth.now()
        private set
    /**
     * Holds the bold days; showMonth empties it so marks from the previous month are not kept.
     */
    private var busy: Set<LocalDate> = emptySet()
    private val binding: CalendarViewBinding
    private val grid: RecyclerViewItemBinding

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.calendar_view, this, true)
        grid = DataBindingUtil.inflate(inflater, R.layout.calendar_month_item, binding.month, true)
        // Seven columns make each row one week, which is why the blank count below places day 1
        // under its weekday.
        grid.recyclerView.layoutManager = GridLayoutManager(context, 7)
        binding.previous.setOnClickListener { showMonth(month.minusMonths(1)) }
        binding.next.setOnClickListener { showMonth(month.plusMonths(1)) }
    }

    fun showMonth(shown: YearMonth) {
        month = shown
        // Cleared before onMonthShown runs, so busy days the listener sets for the new month are
        // not wiped afterwards.
        busy = emptySet()
        render()
        onMonthShown(shown)
    }

    /** Marks the days of the month shown that have something on. */
    fun showBusyDays(days: Set<LocalDate>) {
        busy = days
        render()
    }

    private fun render() {
        binding.title.text = "${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}"
        // DayOfWeek values run from 1 for Monday to 7 for Sunday. A month that starts on a
        // Wednesday (3) gets 2 blank cells, and one that starts on a Sunday gets 6.
        val blanks = month.atDay(1).dayOfWeek.value - 1
        // A new adapter on every render, so all cells are bound again whenever the month or the
        // busy days change.
        grid.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // For example, 2 blanks plus 31 days gives 33 cells, which fill five rows.
            override fun getItemCount() = blanks + month.lengthOfMonth()
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(
                    DataBindingUtil.inflate<CalendarDayItemBinding>(LayoutInflater.from(parent.context), R.layout.calendar_day_item, parent, false).root
                ) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The binding is found from the view that onCreateViewHolder inflated through
                // DataBindingUtil, so it is present for these holders.
                val cell = DataBindingUtil.getBinding<CalendarDayItemBinding>(holder.itemView)!!
                // With 2 blanks, position 2 maps to day 1; blank positions get null.
                val day = if (position < blanks) null else month.atDay(position - blanks + 1)
                cell.day.text = day?.dayOfMonth?.toString().orEmpty()
                // A null day is never in the set, so blank cells stay normal weight.
                cell.day.setTypeface(null, if (day in busy) Typeface.BOLD else Typeface.NORMAL)
                // Blank cells get a listener too, but a tap on them does nothing.
                cell.day.setOnClickListener { day?.let(onDayPicked) }
            }
        }
    }
}
