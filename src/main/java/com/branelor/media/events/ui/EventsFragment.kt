/*
 * Shows EventsViewModel's events in a paged RecyclerView, loading more at the list's bottom and
 * offering swipe-to-refresh. The toolbar opens a filter dialog and toggles a month calendar. The
 * calendar reports shown months to loadMonth and picked days to pickDay, and its busy days come
 * back through busyDays. The list, the empty or failure text and the filter subtitle follow the
 * view model's events, hasError and filter.
 */
package com.branelor.media.events.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.openMapsNavigation
import com.branelor.riodell.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import events.EventItem
import eventsbinding.EventsFragmentBinding
import eventsbinding.EventsListItemBinding

/**
 * The events section: the events, page after page as the list is scrolled, for the filter picked;
 * an event with a place offers directions to it. The
 * month calendar shows the days with events; a tap on one shows that day's.
 */
@AndroidEntryPoint
class EventsFragment : Hilt_EventsFragment<EventsFragmentBinding>() {

    override val viewModel: EventsViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.events_fragment

    override fun setupObservers() {
        // The adapter takes two functions: one builds each row's time text from the mapper's
        // formatter, given the localized all-day string, and the other opens map directions to the
        // event's coordinates.
        val adapter = EventsAdapter(viewModel.eventsMapper.formatter.let { formatter ->
            { event: EventItem -> formatter.time(event, getString(R.string.events_all_day)) }
        }) { requireContext().openMapsNavigation(it.latitude, it.longitude) }
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // This fires on each scroll event while the list is at the bottom; loadMore itself
                // ignores calls while a page is loading or when no pages are left.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        binding.toolbar.inflateMenu(R.menu.events_menu)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_filter -> pickFilter()
                R.id.menu_calendar -> toggleCalendar()
            }
            true
        }
        binding.calendar.onMonthShown = { viewModel.loadMonth(it) }
        // The picked date becomes its midnight in UTC as epoch milliseconds, the value pickDay
        // stores for the events query; the day after the epoch gives 86400000.
        binding.calendar.onDayPicked = { viewModel.pickDay(it.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()) }
        viewModel.busyDays.observe(viewLifecycleOwner) { binding.calendar.showBusyDays(it) }
        viewModel.events.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.emptyText.setText(R.string.media_nothing_here)
            // The nothing-here text is only for an empty list without an error, which leaves the
            // failure message set below in place.
            binding.emptyText.visibility = if (it.isEmpty() && viewModel.hasError.value != true) View.VISIBLE else View.GONE
        }
        viewModel.hasError.observe(viewLifecycleOwner) {
            if (it) {
                binding.emptyText.setText(R.string.media_load_failed)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
        viewModel.filter.observe(viewLifecycleOwner) { binding.toolbar.subtitle = it?.name ?: getString(R.string.events_all) }
        binding.swipeRefresh.setOnRefreshListener {
            // reload clears the list and starts loading page 1 at once; the spinner is stopped
            // right away rather than being tied to the load.
            viewModel.reload(null)
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /** Shows the month calendar, or hides it and shows every day's events again. */
    fun toggleCalendar() {
        if (binding.calendar.visibility == View.VISIBLE) {
            binding.calendar.visibility = View.GONE
            // Hiding the calendar clears the picked day, which reloads the events for every day.
            viewModel.pickDay(null)
        } else {
            binding.calendar.visibility = View.VISIBLE
            binding.calendar.showMonth(binding.calendar.month)
        }
    }

    /** The section's filters, every event first. */
    fun pickFilter() {
        // A null first option stands for every event, so the dialog's index maps straight onto
        // options.
        val options = listOf(null) + viewModel.filters
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.events_filter)
            .setItems(options.map { it?.name ?: getString(R.string.events_all) }.toTypedArray()) { _, which ->
                viewModel.pickFilter(options[which])
            }
            .show()
    }

    class EventsAdapter(private val time: (EventItem) -> String, private val onDirections: (EventItem) -> Unit) :
        ListAdapter<EventItem, EventsAdapter.Holder>(object : DiffUtil.ItemCallback<EventItem>() {
            override fun areItemsTheSame(oldItem: EventItem, newItem: EventItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: EventItem, newItem: EventItem) = oldItem == newItem
        }) {

        class Holder(val binding: EventsListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.events_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val event = getItem(position)
            holder.binding.title.text = event.title
            holder.binding.time.text = time(event)
            holder.binding.venue.text = event.venue
            holder.binding.description.text = event.description
            /**
             * Directions show only when both coordinates are non-blank; the listener is set either
             * way, but its view stays hidden otherwise.
             */
            val located = event.latitude.isNotBlank() && event.longitude.isNotBlank()
            holder.binding.directions.visibility = if (located) View.VISIBLE else View.GONE
            holder.binding.directions.setOnClickListener { onDirections(event) }
        }
    }
}
