/*
 * Collects the view model's resource state with collectLatest into
 * CombinedFeedVisibilityCollector. When resourceState is null, the coroutine returns at once and
 * collects nothing.
 */
package app.feed.combined

import com.branelor.app.home.combined.ui.CombinedFeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FilterCollectCoroutine(
    private val fragment: CombinedFeedFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.run {
            viewModel.resourceState?.collectLatest(CombinedFeedVisibilityCollector(this, null) as suspend (Any?) -> Unit)
        }
    }
}
