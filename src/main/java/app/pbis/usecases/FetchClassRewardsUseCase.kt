/*
 * Passes the class id straight to BehaviorRepository.getClassIncentives and returns its Resource
 * unchanged, so errors reach callers as the repository reports them.
 */
package app.pbis.usecases

import app.pbis.data.BehaviorRepository
import com.branelor.pbis.provider.data.remote.models.ClassIncentivesResponseDTO
import resource.Resource

/**
 * The rewards the class offers.
 */
class FetchClassRewardsUseCase(
    private val repository: BehaviorRepository,
) {
    suspend operator fun invoke(classId: String): Resource<ClassIncentivesResponseDTO> =
        repository.getClassIncentives(classId)
}
