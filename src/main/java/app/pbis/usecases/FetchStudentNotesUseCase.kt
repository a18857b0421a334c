package app.pbis.usecases

import app.pbis.data.BehaviorRepository
import com.branelor.pbis.provider.data.remote.models.NotesResponseDTO
import resource.Resource

/**
 * The behaviour notes about one student in a class.
 */
class FetchStudentNotesUseCase(
    private val repository: BehaviorRepository,
) {
    suspend operator fun invoke(classId: String, studentUserId: String): Resource<NotesResponseDTO> =
        repository.getStudentNotes(classId, studentUserId)
}
