package badges

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BadgesApi {

    /**
     * The badges of one room or class under [scope] ("classwork", "stream"): `{"<id>": BadgeDTO}`.
     */
    @GET("v1/badges")
    suspend fun getBadges(
        @Query("scope") scope: String,
        @Query("id") id: String?
    ): Response<JsonObject>
}
