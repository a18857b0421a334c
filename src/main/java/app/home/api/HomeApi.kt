package app.home.api

import com.branelor.app.home.provider.api.models.HomeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The home section's calls on the "media" server.
 */
interface HomeApi {

    /**
     * The home screen's menus and notifications of one school. The home section is the app's own
     * (its id is made on the device), so the school's id names it here.
     */
    @GET("v2/secondary_organizations/{school_id}/home.json")
    suspend fun getHome(@Path("school_id") schoolId: Long): Response<HomeResponse>
}
