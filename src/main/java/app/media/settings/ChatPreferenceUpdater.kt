/*
 * Brings the enabled chat room groups in line with the current filters. A selected group whose id
 * matches any filter is enabled if it is not already enabled, and each enabled group outside that
 * set is disabled. The updates run one after another as suspending repository calls.
 */
package app.media.settings

import com.branelor.media.settings.ui.SettingsViewModel
import models.RoomFilter

class ChatPreferenceUpdater(
    private val viewModel: SettingsViewModel,
    private val roomFilters: List<RoomFilter>,
) {
    suspend fun update() {
        val existingRoomGroups = viewModel.enabledRoomGroups.value ?: emptyList()
        val selectedRoomGroups = viewModel.roomGroups.value ?: emptyList()

        val preferredRoomGroups = selectedRoomGroups.filter { preferredGroup ->
            roomFilters.any { filter -> preferredGroup.id == filter.id }
        }

        // Example: enabled [A, B], selected [A, C, D] and filter ids {A, C} give preferred [A, C],
        // so C is enabled and B is disabled; null LiveData values count as empty lists.
        val roomGroupsToBeSelected = preferredRoomGroups.filter { roomGroup -> roomGroup !in existingRoomGroups }

        roomGroupsToBeSelected.forEach { roomGroup ->
            viewModel.roomsRepository.updateChatPreference(roomGroup.id, true)
        }

        val roomGroupsToBeUnselected = existingRoomGroups.filter { roomGroup -> roomGroup !in preferredRoomGroups }

        roomGroupsToBeUnselected.forEach { roomGroup ->
            viewModel.roomsRepository.updateChatPreference(roomGroup.id, false)
        }
    }
}
