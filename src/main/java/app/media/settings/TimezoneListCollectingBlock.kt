package app.media.settings

import app.media.settings.model.TimezoneEntry
import com.branelor.media.settings.ui.TimezoneListFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectTimezoneList(fragment: TimezoneListFragment) {
    fragment.viewModel.timeZones.collectLatest { list: List<TimezoneEntry> ->
        fragment.adapter.s(list)
        if (list.isNotEmpty()) {
            val model = fragment.viewModel
            // Throws NoSuchElementException when no entry's name equals the argument; the empty
            // check covers only an empty list.
            val timeZone = list.first { it.name == fragment.args.timeZone }
            // Nothing is added while selectedTimeZones holds null.
            model.selectedTimeZones.value?.add(timeZone)
        }
    }
}
