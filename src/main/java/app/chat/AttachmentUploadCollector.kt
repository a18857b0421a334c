package app.chat

import resource.ResourceSuccess

import resource.ResourceError

import resource.Resource
import util.orFalse

import com.branelor.attachments.provider.domain.Attachment
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import com.branelor.chat.ui.MessagesThreadViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Handles the result of creating an attachment. On success, copies [fileInputStream] to
 * `downloadFolder/fileName` and uploads that file to the attachment's presigned url
 * with the mime type resolved from the file name.
 */
suspend fun MessagesThreadViewModel.uploadAttachment(
    it: Resource<CreateAttachmentResponse>,
    fileInputStream: InputStream?,
    downloadFolder: String,
    fileName: String
) {
    when (it) {
        is ResourceSuccess -> {
            // Absent response fields become empty strings and isFlagged becomes false, so every
            // field below is non-null.
            val file = Attachment(
                id = it.data?.id ?: "",
                presigned_url = it.data?.presigned_url ?: "",
                public_url = it.data?.public_url ?: "",
                file_name = it.data?.file_name ?: "",
                mime_type = it.data?.mime_type ?: "",
                isFlagged = it.data?.isFlagged.orFalse()
            )
            val fromInputStream = fileInputStream
            // A null stream skips the copy, yet the same path is still uploaded, so it must
            // already hold the file.
            if (fromInputStream != null) {
                // use closes both streams even when the copy throws; FileOutputStream truncates
                // any file already at that path.
                fromInputStream.use { input ->
                    FileOutputStream(File("$downloadFolder/$fileName")).use { output -> input.copyTo(output) }
                }
            }
            val theFile =
                File("$downloadFolder/$fileName")
            val blobPresignedUrl = file.presigned_url
            val mimeType = resolveMimeType(fileName)
            // Every emitted upload result goes to replaceFileTwo with the attachment built from
            // the response.
            attachmentsRepository.upload(blobPresignedUrl, theFile,mimeType
            ).collect {
                replaceFileTwo(it, file)
            }
        }
        is ResourceError -> {
        }
        else -> {
        }
    }
}

/**
 * The collector of an attachment's creation that uploads the file to it ([uploadAttachment]), as
 * AttachmentUploadContinuation resumes it.
 */
class AttachmentUploadCollector(
    private val model: MessagesThreadViewModel,
    private val fileInputStream: InputStream?,
    private val downloadFolder: String,
    private val fileName: String
) : kotlinx.coroutines.flow.FlowCollector<Resource<CreateAttachmentResponse>> {
    override suspend fun emit(value: Resource<CreateAttachmentResponse>) = model.uploadAttachment(value, fileInputStream, downloadFolder, fileName)
}
