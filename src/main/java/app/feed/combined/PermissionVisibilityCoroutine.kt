/*
 * Collects permissionVisible with collectLatest, so a new value cancels the still-running
 * PermissionVisibilityCollector call for the previous one.
 */
package app.feed.combined

import com.branelor.app.home.combined.ui.CombinedFeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class PermissionVisibilityCoroutine(
    private val fragment: CombinedFeedFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.permissionVisible.collectLatest(PermissionVisibilityCollector(fragment))
    }
}
