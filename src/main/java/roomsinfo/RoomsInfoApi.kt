package roomsinfo

import retrofit2.Response
import retrofit2.http.GET
import rooms.info.model.RoomsInfo

/** The classes server's rooms of the signed-in user. */
interface RoomsInfoApi {

    /** Each room with the user's id (the one the chat knows the user by) and role in it. */
    @GET("v1/rooms")
    suspend fun getRooms(): Response<List<RoomsInfo>>
}
