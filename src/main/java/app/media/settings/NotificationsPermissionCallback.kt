/*
 * Receives activity results for the notifications settings screen. When notifications turn out to
 * be allowed, it writes the group count text and tells the fragment that notifications are
 * enabled. Kind 0 reads the result as the permission grant flag. Any other kind ignores the result
 * and asks NotificationManagerCompat for the current state instead.
 */
package app.media.settings

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat
import ph.ResultUtils
import app.util.areNotificationsEnabled
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.riodell.R

class NotificationsPermissionCallback(
    private val fragment: NotificationsSettingsFragment,
    private val kind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The result must be a Boolean; false leaves the screen unchanged.
                if (result as Boolean) {
                    val model = fragment.notificationsViewModel
                    val n = ResultUtils.intValue(
                        model.groupsLiveData.value?.size
                    )
                    // getQuantityString picks the plural form from n and also formats n into it,
                    // so a count of 1 yields the singular text containing 1.
                    fragment.binding.groupCountText.text =
                        fragment.resources
                            .getQuantityString(R.plurals.group_count, n, n)
                    fragment.onNotificationsEnabled()
                }
            }
            else -> {
                // Uses the application context, so this check does not depend on what the result
                // object holds.
                val ctx = fragment.requireActivity().applicationContext
                val manager = NotificationManagerCompat.from(ctx)
                if (areNotificationsEnabled(manager)) {
                    val model = fragment.notificationsViewModel
                    val n = ResultUtils.intValue(
                        model.groupsLiveData.value?.size
                    )
                    fragment.binding.groupCountText.text =
                        fragment.resources
                            .getQuantityString(R.plurals.group_count, n, n)
                    // The count text is written first, so it is already current when the fragment
                    // reacts to the enabled state.
                    fragment.onNotificationsEnabled()
                }
            }
        }
    }
}
