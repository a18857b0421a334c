package documents.data

import app.documents.DocumentDTO

/**
 * The outcome of loading one document's details.
 */
sealed class DocumentDetailResult {
    class Success(val document: DocumentDTO) : DocumentDetailResult()

    class Failure(val message: String?, val code: Int) : DocumentDetailResult()
}
