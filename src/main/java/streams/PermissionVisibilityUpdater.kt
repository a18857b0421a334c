/*
 * Shows or hides the embedded permission view; it becomes visible only when notifications are
 * disabled, roomsOnly is set and update gets visible false.
 */
package streams

import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.branelor.rooms.streams.ui.StreamsFragment
import app.util.areNotificationsEnabled

class PermissionVisibilityUpdater(private val fragment: StreamsFragment) {

    suspend fun update(visible: Boolean) {
        val binding = StreamsFragment.streamsBinding(fragment)
        binding.permissionEmbedded.visibility = if (
            !NotificationManagerCompat.from(fragment.requireActivity()).areNotificationsEnabled() &&
            fragment.viewModel.roomsOnly
        ) {
            // Here visible hides the view. For example, with notifications off and roomsOnly true,
            // visible false gives VISIBLE.
            if (visible) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
    }
}
