package app.pages.api

import com.branelor.media.pages.provider.repository.remote.PagesResponse

import retrofit2.Response
import retrofit2.http.GET

interface PagesAPI {

    /**
     * The section's pages; each page's content is the address of its web page.
     */
    @GET("v2/s/[section_id]/pages.json")
    suspend fun getPages(): Response<PagesResponse>
}
