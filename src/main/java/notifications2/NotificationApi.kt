/*
 * Declares the Retrofit endpoint for a section's notification list, paged by page number and page
 * size query parameters; it returns the raw HTTP Response.
 */
package notifications2

import com.branelor.media.notifications.provider.repository.models.NotificationListResponse

import retrofit2.http.GET
import retrofit2.http.Query

import retrofit2.Response as o0_2

interface NotificationApi {

    @GET("v2/s/[section_id]/notifications.json")
    suspend fun fetchNotifications(
        @Query("page_no") page: Int?,
        @Query("page_size") pageSize: Int?
    ): o0_2<NotificationListResponse>
}
