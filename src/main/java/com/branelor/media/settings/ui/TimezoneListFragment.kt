package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.NavigateUpEvent
import kotlinx.coroutines.flow.filterIsInstance
import androidx.recyclerview.widget.RecyclerView
import app.media.settings.TimezoneListAdapter
import app.media.settings.TimezoneListFragmentArgs
import app.media.settings.collectTimezoneList
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import settingsbinding.TimezoneListFragmentBinding

/** The time zones the notifications can be sent in, the current one ([args]) checked; a tap saves one and goes back. */
@AndroidEntryPoint
class TimezoneListFragment : Hilt_TimezoneListFragment<TimezoneListFragmentBinding>() {

    override val viewModel: TimezoneListViewModel by viewModels()

    val args: TimezoneListFragmentArgs by navArgs()

    val adapter = TimezoneListAdapter(this)

    override fun getLayoutResId() = R.layout.timezone_list_fragment

    override fun setupObservers() {
        binding.root.findViewById<RecyclerView>(R.id.timezone_list).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch { collectTimezoneList(this@TimezoneListFragment) }
        // Once a time zone is saved, the view model asks to go back.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationChannel.filterIsInstance<NavigateUpEvent>().collect { findNavController().navigateUp() }
        }
    }
}
