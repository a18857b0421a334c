package network

import com.branelor.organization_provider.repository.models.SecondaryOrgsResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SchoolsApi {

    /**
     * The schools (secondary organizations) of the app's organization, with their sections.
     */
    @GET("v2/secondary_organizations.json")
    suspend fun getSchools(
        @Query("organization_id") organizationId: Long
    ): Response<SecondaryOrgsResponse>
}
