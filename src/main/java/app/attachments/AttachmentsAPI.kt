package app.attachments

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AttachmentsAPI {

    /**
     * scope is "assignments" or "chat_threads".
     */
    @DELETE("v1/attachments")
    suspend fun deleteAttachments(
        @Query("scope") scope: String,
        @Query("ids") ids: List<String>
    ): Response<Unit>

    /**
     * Raw upload of a file to the presigned url of an attachment; the body carries the file's
     * mime type as its Content-Type.
     */
    @PUT
    suspend fun upload(
        @Url presignedUrl: String,
        @Body file: RequestBody
    ): Response<Unit>
}
