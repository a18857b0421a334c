package app.staff.data

import app.staff.remote.StaffRemoteSource
import com.branelor.media.staff.provider.models.StaffListResponse
import com.branelor.media.staff.ui.model.StaffUI
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import wards.WardMapper

/** The staff directory of the current section, read through [remote]. */
class StaffRepository(val remote: StaffRemoteSource, val wardMapper: WardMapper) {

    /** The staff matching [search] in [department], with every department of the directory. */
    suspend fun staff(search: String?, department: String?): Resource<Pair<List<StaffUI>, List<String>>> =
        when (val result: Resource<StaffListResponse> = remote.fetchStaff(search, department)) {
            is ResourceSuccess -> ResourceSuccess(result.data?.staff.orEmpty().map {
                StaffUI(it.id ?: 0L, it.name.orEmpty(), it.title.orEmpty(), it.department.orEmpty(),
                    it.email.orEmpty(), it.phone.orEmpty(), it.website.orEmpty())
            } to result.data?.departments.orEmpty())
            else -> ResourceError(null, result.message, result.code)
        }
}
