package app.pbis.data

import app.forms.repository.CoroutineUtils
import app.pbis.api.PbisAPI
import com.branelor.pbis.provider.data.remote.models.ClassIncentivesResponseDTO
import com.branelor.pbis.provider.data.remote.models.NotesResponseDTO
import com.branelor.pbis.provider.data.remote.models.StudentIncentivesResponseDTO
import resource.Resource

/**
 * Behaviour (PBIS) data of a class. Each call runs on the IO dispatcher and never throws: a
 * failed call comes back as a ResourceError.
 */
class BehaviorRepository(
    private val api: PbisAPI,
) {
    suspend fun getStudentIncentives(classId: String, studentUserId: String): Resource<StudentIncentivesResponseDTO> =
        CoroutineUtils.ioSafeResourceCall { api.getStudentIncentives(classId, studentUserId) }

    suspend fun getStudentNotes(classId: String, studentUserId: String): Resource<NotesResponseDTO> =
        CoroutineUtils.ioSafeResourceCall { api.getStudentNotes(classId, studentUserId) }

    suspend fun getClassIncentives(classId: String): Resource<ClassIncentivesResponseDTO> =
        CoroutineUtils.ioSafeResourceCall { api.getClassIncentives(classId) }
}
