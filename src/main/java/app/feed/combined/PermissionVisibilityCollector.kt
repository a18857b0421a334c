/*
 * Sets the permission prompt's visibility each time a new permission-visible value is collected.
 */
package app.feed.combined

import android.view.View
import androidx.core.app.NotificationManagerCompat
import app.util.areNotificationsEnabled
import com.branelor.app.home.combined.ui.CombinedFeedFragment

class PermissionVisibilityCollector(
    private val fragment: CombinedFeedFragment
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isPermissionVisible: Boolean) {
        fragment.run {
            // The prompt is hidden when notifications are on or the feed state is hidden.
            // Otherwise it shows the opposite of the value: with notifications off, the feed shown
            // and false collected, it becomes VISIBLE.
            binding.permissionView.visibility =
                if (areNotificationsEnabled(
                        NotificationManagerCompat
                            .from(requireActivity())
                    ) || viewModel.feedState.value?.isHidden == true
                ) {
                    View.GONE
                } else {
                    if (isPermissionVisible) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
        }
    }
}
