package streams

import android.view.View
import b0.r0_2
import com.branelor.rooms.streams.ui.StreamsFragment
import app.util.areNotificationsEnabled

class PermissionVisibilityUpdater(private val fragment: StreamsFragment) {

    suspend fun update(visible: Boolean) {
        val binding = StreamsFragment.streamsBinding(fragment)
        // The banner shows only when notifications are off, roomsOnly is set and visible is false.
        binding.permissionEmbedded.visibility = if (
            !r0_2(fragment.requireActivity()).areNotificationsEnabled() &&
            fragment.viewModel.roomsOnly
        ) {
            if (visible) View.GONE else View.VISIBLE
        } else {
            View.GONE
        }
    }
}
