package attachments.data

import app.attachments.AttachmentsAPI
import app.forms.repository.CoroutineUtils
import com.branelor.attachments.provider.repository.models.CreateAttachmentRequest
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import resource.Resource
import resource.ResourceLoading
import java.io.File

/**
 * Attachments of chat threads and assignment submissions on the rooms server: the upload of a
 * file to its presigned url and the deletion of attachments.
 */
class AttachmentsRepository(private val api: AttachmentsAPI) {

    /**
     * Emits ResourceLoading, then the attachment created in [scope] ([scopeId] its thread or
     * assignment): a file named [fileName] of [size] bytes, or the link [url].
     */
    fun createAttachment(
        scope: String,
        scopeId: String,
        fileName: String,
        mimeType: String,
        size: Long,
        url: String? = null
    ): Flow<Resource<CreateAttachmentResponse>> = flow {
        emit(ResourceLoading())
        emit(CoroutineUtils.ioSafeResourceCall {
            api.createAttachment(CreateAttachmentRequest(scope, scopeId, fileName, mimeType, size, url))
        })
    }

    /**
     * Emits ResourceLoading, then the result of the upload of [file] with [mimeType] as its
     * content type.
     */
    fun upload(presignedUrl: String, file: File, mimeType: String): Flow<Resource<Unit>> = flow {
        emit(ResourceLoading())
        emit(CoroutineUtils.ioSafeResourceCall {
            api.upload(presignedUrl, file.asRequestBody(mimeType.toMediaTypeOrNull()))
        })
    }

    /**
     * scope is "assignments" or "chat_threads". Emits the single result of the delete call.
     */
    fun deleteAttachments(scope: String, ids: List<String>): Flow<Resource<Unit>> = flow {
        emit(CoroutineUtils.ioSafeResourceCall { api.deleteAttachments(scope, ids) })
    }
}
