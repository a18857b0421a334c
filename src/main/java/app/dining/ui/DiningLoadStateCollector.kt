package app.dining.ui

import androidx.core.view.isVisible
import androidx.paging.LoadState
import com.branelor.media.dining.ui.DiningFragment
import util.hasItems
import util.hasNoItems
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiningFragment.collectDiningLoadState() {
  diningAdapter.loadStateFlow.collectLatest { uiState ->
    val isLoaded = uiState.refresh is LoadState.NotLoading
    // During a refresh load or error, isLoaded is false and every view below is hidden.
    val isSuccess = isLoaded && diningAdapter.itemCount.hasItems()
    val isEmpty = isLoaded && diningAdapter.itemCount.hasNoItems()

    if (isSuccess) {
      // Preselect the first menu once the list has loaded
      val menuItem = diningAdapter.snapshot().firstOrNull()

      // This runs on every NotLoading emission with items; a menu chosen among them stays. A null
      // from firstOrNull leaves the selection unchanged.
      if (menuItem != null && viewModel.selectedMenu.value !in diningAdapter.snapshot()) {
        viewModel.selectedMenu.value = menuItem
      }
    }

    binding.clDiningFragment.isVisible = isLoaded
    binding.nsvDining.isVisible = isSuccess
    binding.clDiningFragmentDetails.isVisible = isSuccess
    binding.rvDiningFragment.isVisible = isSuccess
    binding.verticalSeparator.isVisible = isSuccess
    binding.tvDiningFragmentNoPosts.isVisible = isEmpty
  }
}
