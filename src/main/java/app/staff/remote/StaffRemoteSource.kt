package app.staff.remote

import app.forms.repository.CoroutineUtils
import app.staff.api.StaffAPI
import com.branelor.media.staff.provider.models.StaffListResponse
import mappers.FormMapper
import resource.Resource

/**
 * Holds the API and mapper for the staff repository.
 */
class StaffRemoteSource(val api: StaffAPI, val mapper: FormMapper) {

    /** The first page of the staff matching [search] in [department], read off the main thread. */
    suspend fun fetchStaff(search: String?, department: String?): Resource<StaffListResponse> =
        CoroutineUtils.ioSafeResourceCall { api.getStaff(search, department, PAGE_SIZE, 1) }

    companion object {
        const val PAGE_SIZE = 50
    }
}
