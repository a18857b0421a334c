package app.attachments

import com.branelor.attachments.provider.repository.models.CreateAttachmentRequest
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface AttachmentsAPI {

    /**
     * A new attachment: for a file, the presigned url to upload it to; for a link, the link.
     */
    @POST("v1/attachments")
    suspend fun createAttachment(@Body body: CreateAttachmentRequest): Response<CreateAttachmentResponse>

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
