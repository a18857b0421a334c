/*
 * Loads the notification groups, then opens a selection bottom sheet titled with the groups
 * string. Its rows are school headers, each followed by that school's groups, and currently
 * selected groups start ticked. Selection changes go to DialogSelectionLambda, which launches the
 * subscription update.
 */
package app.media.settings

import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import app.navigation.NotificationItem

/** Coroutine implementations extracted from NotificationsSettingsFragment. */
class ShowGroupPickerCoroutine(
    private val fragment: NotificationsSettingsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val groups = ArrayList(fragment.viewModel.loadGroups())
        // Schools follow schoolList order. With schools 1 and 2 and groups for schools 1 and 3,
        // the rows are header 1 and then its group, so school 2 and school 3's group are left out.
        SelectionBottomSheetDialog.show(
            fragment.parentFragmentManager,
            fragment.resources.getString(R.string.groups),
            fragment.viewModel.organizationRepository.schoolList.value.flatMap { school ->
                groups.filter { it.schoolId == school.id }.takeIf { group -> group.isNotEmpty() }?.let { schoolItems ->
                    listOf(NotificationItem(school.name, school.id)) + schoolItems
                } ?: listOf()
            }.toTypedArray(),
            groups.filter { it.selected }.toTypedArray(),
        ).apply {
            @Suppress("UNCHECKED_CAST")
            onSelectionChanged = DialogSelectionLambda(fragment, groups, this) as (List<Any>, List<Any>) -> Unit
            // Saving asks first (collectSelection's text dialog).
            confirmation = R.string.groups to R.string.groups_save_message
        }
    }
}
