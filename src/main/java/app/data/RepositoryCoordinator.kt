package app.data

import app.common.SharedPreferencesManager
import app.documents.DirectoryDTO
import app.documents.DocumentsApi
import app.forms.repository.CoroutineUtils
import app.mediator.Mediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Searches the documents tree (the search of the documents screen).
 */
class RepositoryCoordinator(
    private val api: DocumentsApi,
    private val mediator: Mediator,
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    /**
     * Emits one result: the folder holding the documents and folders below directoryId whose name
     * matches query. The call runs on the IO dispatcher.
     */
    fun searchDirectory(directoryId: String, query: String): Flow<Resource<DirectoryDTO>> = flow {
        emit(CoroutineUtils.ioSafeResourceCall { api.searchDirectory(directoryId, query) })
    }
}
