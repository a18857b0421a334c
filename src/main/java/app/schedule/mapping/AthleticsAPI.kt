package app.schedule.mapping

import com.branelor.media.athletics.provider.repository.models.AthleticsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface AthleticsAPI {

    /**
     * One page of the section's scores and schedules. Retrofit omits a query parameter whose
     * value is null.
     */
    @GET("v2/s/[section_id]/scores_schedules.json")
    suspend fun getScoresSchedules(
        @Query("filter") filter: String?,
        @Query("team") team: String?,
        @Query("page_size") pageSize: Int?,
        @Query("page_no") pageNumber: Int?
    ): Response<AthleticsResponse>
}
