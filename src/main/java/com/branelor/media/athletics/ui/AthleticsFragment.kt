/*
 * Shows athletics games in a RecyclerView fed by AthleticsViewModel, and asks for the next page
 * whenever the list can scroll no further down. The toolbar switches between scores and schedules
 * and passes the filter item to a ClickHandler. Its subtitle shows the chosen team names.
 * onTeamsSelected turns the picked rows back into the view model's TeamFilter entries. The view
 * model's schedules, hasError and appliedTeamsFilters drive the list, the empty or failure message
 * and the subtitle.
 */
package com.branelor.media.athletics.ui

import app.main.coroutines.ClickHandler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import athletics.ScheduleItem
import app.navigation.FeedFilter
import athleticsbinding.AthleticsFragmentBinding
import athleticsbinding.AthleticsListItemBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The athletics section: the scores or the schedule, page after page as the list is scrolled, of
 * the teams or sports picked.
 */
@AndroidEntryPoint
class AthleticsFragment : Hilt_AthleticsFragment<AthleticsFragmentBinding>() {

    override val viewModel: AthleticsViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.athletics_fragment

    override fun setupObservers() {
        val adapter = GamesAdapter()
        binding.list.adapter = adapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the last row is in view, so this fires on
                // every scroll event at the bottom; the view model's loading guard keeps that to
                // one request at a time.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        binding.toolbar.inflateMenu(R.menu.athletics_menu)
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_scores -> viewModel.pickFilter(AthleticsViewModel.SCORES)
                R.id.menu_schedule -> viewModel.pickFilter(AthleticsViewModel.SCHEDULES)
                R.id.menu_filter -> ClickHandler(25, this).onClick(null)
            }
            true
        }
        viewModel.schedules.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            binding.emptyText.setText(R.string.media_nothing_here)
            // The nothing-here text shows only for an empty list with no error, so the failure
            // message set by the error observer below is not replaced by it.
            binding.emptyText.visibility = if (it.isEmpty() && viewModel.hasError.value != true) View.VISIBLE else View.GONE
        }
        viewModel.hasError.observe(viewLifecycleOwner) {
            if (it) {
                binding.emptyText.setText(R.string.media_load_failed)
                binding.emptyText.visibility = View.VISIBLE
            }
        }
        // Picked team names are joined with commas, for example "Boys Soccer, Girls Tennis"; with
        // no pick the subtitle falls back to the all-teams string.
        viewModel.appliedTeamsFilters.observe(viewLifecycleOwner) { teams ->
            binding.toolbar.subtitle = teams.joinToString(", ") { it.text }.ifEmpty { getString(R.string.athletics_all_teams) }
        }
    }

    /** The teams of the rows picked in the sheet. */
    fun onTeamsSelected(picked: List<FeedFilter>) =
        viewModel.pickTeams(viewModel.teamsFilters.value.orEmpty().filter { team -> picked.any { it.id.toString() == team.id } })

    /**
     * Rows are matched by game id and redrawn only when the ScheduleItem differs by equality.
     */
    class GamesAdapter : ListAdapter<ScheduleItem, GamesAdapter.Holder>(object : DiffUtil.ItemCallback<ScheduleItem>() {
        override fun areItemsTheSame(oldItem: ScheduleItem, newItem: ScheduleItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ScheduleItem, newItem: ScheduleItem) = oldItem == newItem
    }) {

        class Holder(val binding: AthleticsListItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.athletics_list_item, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val game = getItem(position)
            holder.binding.title.text = game.title
            /**
             * With both scores blank the row reads "Home vs Away"; otherwise, with home 3 and away
             * 1, it reads "Home 3 – 1 Away".
             */
            holder.binding.teams.text = if (game.homeScore.isBlank() && game.awayScore.isBlank()) {
                "${game.homeTeam} vs ${game.awayTeam}"
            } else {
                "${game.homeTeam} ${game.homeScore} – ${game.awayScore} ${game.awayTeam}"
            }
            /**
             * Blank parts are dropped before joining, so a date and a time with no address give
             * "date · time" with no trailing separator.
             */
            holder.binding.time.text = listOf(game.formattedDate, game.time, game.address).filter { it.isNotBlank() }.joinToString(" · ")
        }
    }
}
