package app.notifications

import notificationdb.NotificationGroupEntity
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The school site's push-notification groups and this device's subscriptions to them. */
interface NotificationGroupsApi {

    /** A school's groups, each with whether the device [deviceId] receives it. */
    @GET("v2/secondary_organizations/{id}/notification_groups.json")
    suspend fun groups(@Path("id") schoolId: Long, @Query("device_id") deviceId: String): Response<List<NotificationGroupEntity>>

    /** Subscribes the device [deviceId] to the group [groupId], or unsubscribes it. */
    @FormUrlEncoded
    @PUT("v2/notification_groups/{id}/subscription.json")
    suspend fun updateSubscription(
        @Path("id") groupId: Long,
        @Field("device_id") deviceId: String,
        @Field("subscribed") subscribed: Boolean
    ): Response<Unit>
}
