/*
 * Turns one document-details call into a one-shot flow of success or failure.
 */
package app.documents

import app.forms.repository.CoroutineUtils
import app.mediator.Mediator
import documents.data.DocumentDetailResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.ResourceSuccess

class DocumentDetailsRepository(
    private val api: DocumentsApi,
    private val mediator: Mediator,
) {
    /**
     * Emits one result for the document. A successful response without a body is a failure.
     */
    fun getDocumentDetails(documentId: String): Flow<DocumentDetailResult> = flow {
        // The call runs each time the flow is collected.
        val result = CoroutineUtils.ioSafeResourceCall { api.getDocumentDetails(documentId) }
        val document = result.data
        // Failure carries the result's message and code, which may both be null when a success has
        // no body.
        emit(
            if (result is ResourceSuccess && document != null) DocumentDetailResult.Success(document)
            else DocumentDetailResult.Failure(result.message, result.code)
        )
    }
}
