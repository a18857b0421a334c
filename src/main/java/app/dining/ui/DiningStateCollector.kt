/*
 * Submits each paging emission to the dining adapter; collectLatest cancels an earlier submission
 * that is still running.
 */
package app.dining.ui

import com.branelor.media.dining.ui.DiningFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun DiningFragment.collectDiningState() {
  viewModel.pagingDataFlow.collectLatest { viewPagingData ->
    diningAdapter.submitData(viewPagingData)
  }
}
