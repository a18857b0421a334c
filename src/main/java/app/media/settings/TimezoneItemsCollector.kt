/*
 * Converts a successful timezone-list resource into display entries and publishes them on the view
 * model's timeZoneEntries. Error and other resource states change nothing.
 */
package app.media.settings

import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import app.media.settings.model.TimezoneEntry
import com.branelor.auth.provider.repository.models.TimeZoneItem
import com.branelor.media.settings.ui.TimezoneListViewModel

internal suspend fun collectTimezoneItems(
    model: TimezoneListViewModel,
    resource: Resource<List<TimeZoneItem>>,
) {
    val isSuccess = resource is ResourceSuccess
    if (isSuccess) {
        // A success with null data publishes an empty list.
        val iterable: List<TimeZoneItem> = resource.data ?: emptyList()
        val flow = model.timeZoneEntries
        val list = ArrayList<TimezoneEntry>(iterable.size)
        for (item in iterable) {
            list.add(
                TimezoneEntry(
                    item.name ?: "",
                    ph.ResultUtils.orZero(item.utcOffset),
                    ph.ResultUtils.orFalse(item.canonicalName)
                )
            )
        }
        // Assigns the finished list in one step rather than item by item.
        flow.value = list
    }
    val isError = resource is ResourceError
    if (isError) {
        val errorData = (resource as Resource<*>).data
    }
    if (!isError && !isSuccess) {
        val list = resource.data
    }
}
