/*
 * On a successful save response, stores the chosen time zone as the login repository's selected
 * value and tells the view model the save finished. Other resource states change nothing.
 */
package app.media.settings

import app.auth.LoginRepository
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import com.branelor.media.settings.ui.TimezoneListViewModel

internal suspend fun saveTimezoneSelection(
    model: TimezoneListViewModel,
    resource: Resource<*>,
    timeZone: String?,
) {
    val isSuccess = resource is ResourceSuccess
    if (isSuccess) {
        val `object` = resource.data
        // A null time zone is stored as an empty string.
        val s = timeZone ?: ""
        val repository: LoginRepository = model.loginRepository
        // The repository value is set before onSaved, so anything onSaved triggers sees the new
        // zone.
        repository.selectedTimeZone.value = s
        model.onSaved()
    }
    val isError = resource is ResourceError
    if (isError) {
        val errorData = (resource as Resource<*>).data
    }
    if (!isError && !isSuccess) {
        val otherData = resource.data
    }
}
