package app.feed.combined

import android.Manifest
import android.view.View
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.core_ui.customviews.PermissionEmbedded

/**
 * Not now on the prompt to allow notifications: the prompt goes, and the app keeps that it asked,
 * so the prompt comes back in its small form.
 */
class NotificationPermissionCancelAction(
    private val fragment: CombinedFeedFragment,
    private val permissionView: PermissionEmbedded
) : () -> Unit {
    override fun invoke() {
        permissionView.visibility = View.GONE
        fragment.viewModel.flags.set(Manifest.permission.POST_NOTIFICATIONS, true)
    }
}
