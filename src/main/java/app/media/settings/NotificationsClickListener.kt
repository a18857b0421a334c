/*
 * Handles clicks on the notifications settings screen by kind. Kind 0 navigates up, kind 1 turns
 * notifications on, and any other kind opens the time zone list, passing it the current zone.
 */
package app.media.settings

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.fragment.findNavController
import app.permissions.PermissionCallbacks
import app.util.areNotificationsEnabled
import com.branelor.media.settings.ui.NotificationsSettingsFragment

class NotificationsClickListener(
    private val fragment: NotificationsSettingsFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> {
                val ctx = fragment.requireContext()
                val manager = NotificationManagerCompat.from(ctx)
                // The permission request runs only while notifications are off; when they are
                // already enabled, the fragment is told directly.
                if (!areNotificationsEnabled(manager)) {
                    val pm = fragment.permissionsManager
                    // Asks for POST_NOTIFICATIONS with the default callback set, passing
                    // NotificationsLambda kinds 2 and 3 as the callbacks around it.
                    pm.requestPermission(
                        fragment,
                        "android.permission.POST_NOTIFICATIONS",
                        NotificationsLambda(fragment, 2),
                        PermissionCallbacks.DEFAULT,
                        NotificationsLambda(fragment, 3),
                    )
                } else {
                    fragment.onNotificationsEnabled()
                }
            }
            else -> {
                val vm = fragment.notificationsViewModel
                // Requires timeZone to hold a String; a null or non-String value makes this cast
                // throw.
                val prev = vm.timeZone.value as String
                vm.navigate(NotificationsToTimezoneListAction(prev))
            }
        }
    }
}
