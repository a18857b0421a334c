package app.events.api

import com.branelor.media.events.provider.repository.remote.models.EventsListResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EventsAPI {

    /**
     * One page of the section's events. Retrofit omits a query parameter whose value is null.
     */
    @GET("v2/s/[section_id]/events.json")
    suspend fun getEvents(
        @Query("date") date: Long?,
        @Query("filter") filter: String?,
        @Query("page_size") pageSize: Int,
        @Query("page_no") pageNumber: Int
    ): Response<EventsListResponse>
}
