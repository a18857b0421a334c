package app.media.settings

import app.media.settings.model.TimezoneEntry
import com.branelor.media.settings.ui.TimezoneListFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectTimezoneList(fragment: TimezoneListFragment) {
    fragment.viewModel.timeZones.collectLatest { list: List<TimezoneEntry> ->
        fragment.adapter.submitList(list)
        if (list.isNotEmpty()) {
            val model = fragment.viewModel
            // No entry is marked when none's name equals the argument (none saved yet).
            val timeZone = list.firstOrNull { it.name == fragment.args.timeZone }
            // Nothing is added while selectedTimeZones holds null.
            if (timeZone != null) model.selectedTimeZones.value?.add(timeZone)
        }
    }
}
