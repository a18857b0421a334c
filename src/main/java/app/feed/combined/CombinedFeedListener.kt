/*
 * Handles two kinds of result from the notification permission flow and the filter menu click on
 * the feed toolbar. In mode 0 it takes the yes/no result of the permission request. Any other mode
 * takes the return from the system settings screen. The menu handler opens a bottom sheet whose
 * picked filter goes to CombinedFeedActions and whose other callback clears the filter.
 */
package app.feed.combined

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import app.util.areNotificationsEnabled
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog

/**
 * [mode] 0 handles the notification permission result, any other value
 * handles the return from the system notification settings.
 */
class CombinedFeedListener(
    private val fragment: CombinedFeedFragment,
    private val mode: Int
) : ActivityResultCallback<Any>,
    Toolbar.OnMenuItemClickListener {

    override fun onActivityResult(result: Any) {
        fragment.run {
            when (mode) {
                0 -> {
                    // A false result leaves the prompt as it is, so the user still sees it after
                    // declining.
                    if (result as Boolean) {
                        binding.permissionView.visibility = View.GONE
                        sharedMenuViewModel.refresh()
                    }
                }

                else -> {
                    // Coming back from the settings screen gives no answer, so the real
                    // notification state is read again. If it is still off, nothing changes.
                    val currentNotificationStatus =
                        areNotificationsEnabled(
                            NotificationManagerCompat
                                .from(requireActivity().applicationContext)
                        )
                    if (currentNotificationStatus) {
                        binding.permissionView.visibility = View.GONE
                        sharedMenuViewModel.refresh()
                    }
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.run {
            when (item.itemId) {
                R.id.live_feed_filter -> {
                    // The dialog gets an empty array when there are no filter options. It gets -1L
                    // as the selected id when no filter is set. For example, with no selection it
                    // opens with -1L.
                    SelectionBottomSheetDialog.show(
                        parentFragmentManager,
                        "Select Filter",
                        (viewModel.filterOptions.value
                            ?: emptyList()).toTypedArray(),
                        viewModel.selectedFilter.value?.id
                            ?: -1L,
                        CombinedFeedActions(fragment, 4),
                        NotificationPermissionAction(fragment, 3)
                    )
                }
            }
        }
        // Every menu item counts as handled, including ids that match no branch.
        return true
    }
}
