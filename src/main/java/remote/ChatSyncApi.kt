/*
 * Retrofit declarations of two chat endpoints: a paged list of a class's chat threads, and a
 * single thread by its id.
 */
package remote

import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import com.branelor.chat.provider.repository.remote.models.ChatThreadDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatSyncApi {

    /**
     * The page number goes in the query string. Returning Response means a non-2xx status does not
     * throw, so callers must check the status code themselves.
     */
    @GET("v1/classes/{class_id}/chat_threads")
    suspend fun getChatList(
        @Path("class_id") classId: String,
        @Query("page") page: Int
    ): Response<ChatListDTO>

    /** One thread, in the form the class's list gives it. */
    @GET("v1/chat_threads/{chat_thread_id}")
    suspend fun getChatThread(@Path("chat_thread_id") chatThreadId: String): Response<ChatThreadDTO>
}
