package notificationdevice

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceApi {

    /**
     * Registers the device under its notification token; the answer carries the server's id in
     * data.id.
     */
    @POST("v2/devices/{token}")
    suspend fun createDevice(
        @Path("token") token: String?,
        @Body body: DeviceRequestBody
    ): Response<DeviceResponse>
}
