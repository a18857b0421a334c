/*
 * Turns the notification prompt into a request to personalize notifications when the fetched
 * notification groups include no subscribed group. It swaps in the personalize texts and chooses a
 * large or small layout from the not_now_notifications flag. It wires accept and cancel to
 * NotificationPermissionAction modes 0 and 1. When some group is subscribed, the view is left
 * untouched.
 */
package app.feed.combined

import android.view.View
import androidx.core.content.ContextCompat
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.riodell.R
import kotlinx.coroutines.CoroutineScope

class PersonalizeNotificationsCoroutine(
    private val fragment: CombinedFeedFragment,
    private val permissionView: PermissionEmbedded
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.run {
            // This suspends until the groups are fetched, so the texts and listeners below are set
            // only after the result is in.
            val subscriptions = viewModel.notificationRepository.fetchGroups()
            // Ask to personalize notifications while nothing is subscribed
            if (subscriptions.none { it.subscribed }) {
                permissionView.setTitleText(getString(R.string.personalize_notifications_title_text))
                permissionView.setSubtitleText(getString(R.string.select_notifications_text))
                permissionView.setAcceptButton(getString(R.string.personalize_notifications_text))
                permissionView.visibility = View.VISIBLE
                viewModel.flags.getBoolean("not_now_notifications")
                // Before the user has picked "not now", the prompt shows the large drawable. After
                // that it shows the small dialog, with the stored POST_NOTIFICATIONS flag
                // inverted.
                if (!viewModel.flags.getBoolean("not_now_notifications")) {
                    permissionView.setLargeDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.pick_notifications)
                    )
                } else {
                    permissionView.setSmallDialog(
                        !viewModel.flags.getBoolean("android.permission.POST_NOTIFICATIONS")
                    )
                }
                // Accepting also refreshes the shared menu. Cancelling only hides the prompt. Both
                // set not_now_notifications.
                permissionView.setOnAcceptClickListener(NotificationPermissionAction(fragment, 0))
                permissionView.setOnCancelClickListener(NotificationPermissionAction(fragment, 1))
            }
        }
    }
}
