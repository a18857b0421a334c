package attachments.data

import app.attachments.AttachmentsAPI
import app.forms.repository.CoroutineUtils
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
