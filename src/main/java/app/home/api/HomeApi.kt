package app.home.api

import com.branelor.app.home.provider.api.models.HomeResponse
import retrofit2.Response
import retrofit2.http.GET

/**
 * The home section's calls on the "media" server.
 */
interface HomeApi {

    /** The home section's menus and notifications; the interceptor fills in the section id. */
    @GET("v2/s/[section_id]/home.json")
    suspend fun getHome(): Response<HomeResponse>
}
