/*
 * Shows the home screen bound to HomeViewModel and runs its pull-to-refresh loop: a swipe sets the
 * view model's refresh flag to true, which reloads content, and the later false stops the spinner.
 * Each new organization also rebuilds the options menu.
 */
package com.branelor.app.home.ui

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.contract.ActivityResultContracts

import androidx.core.app.NotificationManagerCompat
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import bindings.HomeFragmentBinding
import home.HomeViewModelAssistedFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util.NavigationViewModel
import app.util.areNotificationsEnabled

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment<HomeFragmentBinding>() {

    private val sharedMenuViewModel: SharedMenuViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by viewModels()
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }
    @Inject
    lateinit var homeViewModelAssistedFactory: HomeViewModelAssistedFactory
    /**
     * The base class receives homeViewModel as its NavigationViewModel.
     */
    override val viewModel: NavigationViewModel
        get() = homeViewModel
    override fun getLayoutResId(): Int =
        R.layout.home_fragment

    override fun bindViewModel() {
        binding.viewModel = homeViewModel
    }

    override fun setupObservers() {
        homeViewModel.organizationLiveData.observe(viewLifecycleOwner) {
            // The view model filters out null schools, so this runs only for a real organization.
            requireActivity().invalidateOptionsMenu()
        }

        val notificationsEnabled = areNotificationsEnabled(NotificationManagerCompat.from(requireActivity()))
        lifecycleScope.launch {
        }

        homeViewModel.isRefreshing.observe(viewLifecycleOwner) {
            // Only false is handled, because the swipe widget already shows the spinner when the
            // user pulls.
            if (!it) binding.swipeRefresh.isRefreshing = false
        }

        binding.swipeRefresh.setOnRefreshListener {
            // The view model's observer sees true and calls load, which sets the flag back to
            // false when it finishes.
            homeViewModel._refreshState.value = true
        }
    }

    companion object {

        const val DEFAULT_REQUEST_CODE = 0
    }

}
