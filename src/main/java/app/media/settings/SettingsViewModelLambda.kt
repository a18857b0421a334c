/*
 * caseIndex picks one of three view model transforms. p1 must have the type that the chosen case
 * casts to, or a ClassCastException follows.
 */
package app.media.settings

import androidx.lifecycle.map
import com.branelor.media.settings.ui.SettingsViewModel
import notificationdevice.DeviceRecord
import app.navigation.NotificationItem
import school.FeedState
import comparators.SortComparator

/** Lambda implementations extracted from SettingsViewModel. */
class SettingsViewModelLambda(
    private val viewModel: SettingsViewModel,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // Case 0 stores the record's id as the language request, or null when the record
                // is null.
                val record: DeviceRecord? = p1 as DeviceRecord?
                viewModel.languageRequests.value = record?.id
                Unit
            }
            1 -> {
                val schoolId: Long = (p1 as Number).toLong()
                // Case 1 returns a LiveData that follows schoolsState and maps each value through
                // SchoolNameLookupLambda for this id.
                viewModel.schoolsState.map(SchoolNameLookupLambda(viewModel, schoolId))
            }
            else -> {
                val notificationItems = p1 as List<NotificationItem>
                // Otherwise items are regrouped under schools sorted by SortComparator(15). Each
                // school with matching items adds a header, then those items. Other schools, items
                // with no known school and a null schoolsState value add nothing.
                ArrayList<NotificationItem>().apply {
                    (viewModel.schoolsState.value as List<FeedState>?)
                        ?.sortedWith(SortComparator(15))
                        ?.let { sortedSchools ->
                            for (school in sortedSchools) {
                                notificationItems
                                    .filter { it.schoolId == school.id }
                                    .takeIf { it.isNotEmpty() }
                                    ?.let { schoolItems ->
                                        add(NotificationItem(school.name, school.id))
                                        addAll(schoolItems)
                                    }
                            }
                        }
                }
            }
        }
}
