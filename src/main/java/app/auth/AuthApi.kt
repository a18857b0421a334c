package app.auth

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {

    /**
     * Records the device's FCM token for the user with this email (A4). The response is not read.
     */
    @FormUrlEncoded
    @PUT("auth/api/firebase-token")
    suspend fun updateFirebaseToken(
        @Field("email") email: String,
        @Field("token") token: String
    ): Response<Unit>

    /**
     * Ends the user's session on the auth service (A5). The response is not read.
     */
    @POST("auth/api/logout")
    suspend fun logout(): Response<Unit>
}
