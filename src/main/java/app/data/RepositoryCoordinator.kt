package app.data

import app.common.SharedPreferencesManager
import app.documents.DirectoryDTO
import app.documents.DocumentsApi
import app.forms.repository.CoroutineUtils
import app.mediator.Mediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import data.DocumentFolderFound
import resource.ResourceSuccess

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
     * matches query (a DocumentFolderFound), or the failed call. The call runs on the IO dispatcher.
     */
    fun searchDirectory(directoryId: String, query: String): Flow<Any> = flow {
        val result = CoroutineUtils.ioSafeResourceCall { api.searchDirectory(directoryId, query) }
        val folder = result.data
        emit(if (result is ResourceSuccess && folder != null) DocumentFolderFound(folder) else result)
    }
}
