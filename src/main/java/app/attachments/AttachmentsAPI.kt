package app.attachments

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Query

interface AttachmentsAPI {

    /**
     * scope is "assignments" or "chat_threads".
     */
    @DELETE("v1/attachments")
    suspend fun deleteAttachments(
        @Query("scope") scope: String,
        @Query("ids") ids: List<String>
    ): Response<Unit>
}
