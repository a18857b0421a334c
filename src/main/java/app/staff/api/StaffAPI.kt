package app.staff.api

import com.branelor.media.staff.provider.models.StaffListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The staff directory service of a school section. Retrofit omits a query parameter whose value is
 * null.
 */
interface StaffAPI {

    /** One page of the section's staff whose name or title holds [search], in [department]. */
    @GET("v2/s/[section_id]/staff.json")
    suspend fun getStaff(
        @Query("search") search: String?,
        @Query("department") department: String?,
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNumber: Int
    ): Response<StaffListResponse>
}
