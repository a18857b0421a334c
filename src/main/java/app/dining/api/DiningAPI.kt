package app.dining.api

import com.branelor.app.home.provider.api.models.MenuResponse

import models.Disclaimer

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface DiningAPI {

    /**
     * One page of the section's menus. Retrofit omits a query parameter whose value is null.
     */
    @GET("v2/s/[section_id]/menus.json")
    suspend fun getMenus(
        @Query("filter") filter: String?,
        @Query("page_size") pageSize: Int?,
        @Query("page_no") pageNumber: Int?
    ): Response<List<MenuResponse>>

    /** The disclaimer shown under the section's menus. */
    @GET("v2/s/[section_id]/menus/disclaimer.json")
    suspend fun getDisclaimer(): Response<Disclaimer>
}
