package remote

import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatSyncApi {

    @GET("v1/classes/{class_id}/chat_threads")
    suspend fun getChatList(
        @Path("class_id") classId: String,
        @Query("page") page: Int
    ): Response<ChatListDTO>
}
