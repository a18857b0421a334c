package app.data

import app.common.SharedPreferencesManager
import app.documents.DirectoryDTO
import app.documents.DocumentDTO
import app.documents.DocumentsApi
import app.forms.repository.CoroutineUtils
import app.mediator.Mediator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import rooms.classes.ClassesRepository

/**
 * Loads one folder of the documents tree (the directory of the documents screen).
 */
class DocumentsCoordinator(
    private val classesRepository: ClassesRepository,
    private val api: DocumentsApi,
    private val mediator: Mediator,
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    /**
     * A null folderId loads the root folder: in the rooms view that is the selected class's
     * folder, otherwise the school's. The call runs on the IO dispatcher.
     */
    suspend fun getDirectory(folderId: String?): Resource<DirectoryDTO> =
        CoroutineUtils.ioSafeResourceCall {
            if (folderId != null) {
                api.getDirectory(folderId)
            } else {
                val isRoomsView = sharedPreferencesManager.sharedPreferences.getBoolean(IS_ROOMS_VIEW, false)
                api.getRootDirectory(if (isRoomsView) classesRepository.selectedClass.value.content.classId.ifEmpty { null } else null)
            }
        }

    suspend fun renameDocument(documentId: Long, name: String): Resource<DocumentDTO> =
        CoroutineUtils.ioSafeResourceCall { api.renameDocument(documentId.toString(), mapOf("name" to name)) }

    suspend fun deleteDocument(documentId: Long): Resource<DocumentDTO> =
        CoroutineUtils.ioSafeResourceCall { api.deleteDocument(documentId.toString()) }

    /** The same load as one flow, as the documents screen's coroutines collect it. */
    operator fun invoke(folderId: String?): Flow<Resource<DirectoryDTO>> = flow { emit(getDirectory(folderId)) }

    companion object {
        const val IS_ROOMS_VIEW = "is_rooms_view"
    }
}
