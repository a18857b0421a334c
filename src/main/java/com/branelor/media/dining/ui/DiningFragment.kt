package com.branelor.media.dining.ui

import app.main.coroutines.ClickHandler
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.dining.ui.DiningAdapter
import app.dining.ui.DiningObserver
import app.dining.ui.collectDiningLoadState
import app.dining.ui.collectDiningState
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import diningbinding.DiningFragmentBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The dining section: the section's menus as a list, the chosen menu's meals beside it, a filter
 * from the toolbar and the disclaimer (the USDA statement unless the server sends one).
 */
@AndroidEntryPoint
class DiningFragment : Hilt_DiningFragment<DiningFragmentBinding>() {

    override val viewModel by viewModels<DiningViewModel>()

    internal lateinit var diningAdapter: DiningAdapter

    override fun getLayoutResId() = R.layout.dining_fragment

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun initViews() {
        super.initViews()
        diningAdapter = DiningAdapter(viewModel)
        binding.rvDiningFragment.adapter = diningAdapter
        binding.toolbar.inflateMenu(R.menu.dining_menu)
        binding.toolbar.setOnMenuItemClickListener { chooseFilter(); true }
        binding.tvDisclaimer.setOnClickListener(ClickHandler(26, this))
    }

    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch { collectDiningState() }
        viewLifecycleOwner.lifecycleScope.launch { collectDiningLoadState() }
        val settings = DiningObserver(this, 0)
        // Another section's settings clear the chosen menu; the menus are read again for it, and
        // the first one is chosen once they load.
        viewModel.schoolsRepository.currentSection.filterNotNull().asLiveData().observe(viewLifecycleOwner) {
            settings(it)
            viewModel.filterState.pagingSource.value?.invalidate()
        }
        val filter = DiningObserver(this, 1)
        viewModel.selectedFilter.observe(viewLifecycleOwner) { filter(it) }
        val disclaimer = DiningObserver(this, 2)
        viewModel.disclaimer.observe(viewLifecycleOwner) { disclaimer(it) }
        viewModel.selectedMenu.observe(viewLifecycleOwner) { binding.selectedMenu = it?.menu }
    }

    /** The section's filters, and "all", to read the menus with. */
    private fun chooseFilter() {
        val filters = viewModel.menuItems.value.orEmpty()
        val names = listOf(getString(R.string.dining_all_menus)) + filters.map { it.name }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dining_filter)
            .setItems(names.toTypedArray()) { _, which -> viewModel.selectedFilter.value = filters.getOrNull(which - 1) }
            .show()
    }
}
