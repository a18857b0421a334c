package app.pbis.usecases

import app.pbis.data.BehaviorRepository
import com.branelor.pbis.provider.data.remote.models.StudentIncentivesResponseDTO
import resource.Resource

/**
 * One student's points, incentives and activity log in a class.
 */
class FetchStudentOverviewUseCase(
    private val repository: BehaviorRepository,
) {
    suspend operator fun invoke(classId: String, studentUserId: String): Resource<StudentIncentivesResponseDTO> =
        repository.getStudentIncentives(classId, studentUserId)
}
