package app.auth

import com.branelor.auth.provider.repository.models.AuthTokenDTO
import com.branelor.auth.provider.repository.models.LoginUserDTO
import com.branelor.auth.provider.repository.models.NotificationPreferenceResponseDTO
import com.branelor.auth.provider.repository.models.RefreshTokenDTO
import com.branelor.auth.provider.repository.models.TimeZoneItem
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import settings.ChatConfiguration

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

    /**
     * Exchanges the stored refresh token for a new token pair (A2).
     */
    @POST("auth/api/token/refresh")
    suspend fun refreshToken(@Body body: RefreshTokenDTO): Response<AuthTokenDTO>

    /** The account subscription [id]: its type and services (AuthResponseMapper mode 0). */
    @GET("auth/api/subscriptions/{id}")
    suspend fun getSubscription(@Path("id") id: Int): Response<com.branelor.auth.provider.repository.models.SubscriptionDTO>

    /**
     * Asks the auth service to text a verification code to this phone number (E.164) (A6).
     * [resend] is set when the user asks for the code again; a null resend is left out. The
     * response is not read.
     */
    @FormUrlEncoded
    @POST("auth/api/phone-login")
    suspend fun loginWithPhone(
        @Field("phone") phone: String,
        @Field("resend") resend: String?
    ): Response<Unit>

    /**
     * The terms of use, as an HTML document (A10).
     */
    @GET("auth/api/terms-of-use")
    suspend fun termsOfUse(): Response<ResponseBody>

    /**
     * Signs in with a user name or e-mail and a password (LoginMapper mode 0).
     */
    @POST("auth/api/login")
    suspend fun login(@Body body: LoginUserDTO): Response<AuthTokenDTO>

    /**
     * Exchanges the code texted to [phone] for a token pair.
     */
    @FormUrlEncoded
    @POST("auth/api/phone-login/verify")
    suspend fun verifyPhoneCode(@Field("phone") phone: String, @Field("code") code: String): Response<AuthTokenDTO>

    /**
     * Asks the auth service to e-mail a password reset link to [email]. The response is not read.
     */
    @FormUrlEncoded
    @POST("auth/api/password-reset")
    suspend fun resetPassword(@Field("email") email: String): Response<Unit>

    /** The time zones the user's notifications can be sent in. */
    @GET("auth/api/time-zones")
    suspend fun timeZones(): Response<List<TimeZoneItem>>

    /** Saves the time zone the user's notifications are sent in. */
    @FormUrlEncoded
    @PUT("auth/api/time-zone")
    suspend fun saveTimeZone(@Field("timeZone") timeZone: String): Response<Unit>

    /** The user's classes notification preferences: each service's channel on or off. */
    @GET("auth/api/notification-preferences")
    suspend fun notificationPreferences(): Response<List<NotificationPreferenceResponseDTO>>

    /** Turns one classes notification preference on or off; the answer is the preference as kept. */
    @FormUrlEncoded
    @PUT("auth/api/notification-preferences")
    suspend fun updateNotificationPreference(
        @Field("service") service: String,
        @Field("channel") channel: String,
        @Field("enabled") enabled: Boolean
    ): Response<NotificationPreferenceResponseDTO>

    /** The chat configuration and feature flags of the user with [email] (A11), read after each sign-in. */
    @GET("auth/api/chat-configuration")
    suspend fun chatConfiguration(@Query("email") email: String): Response<ChatConfiguration>
}
