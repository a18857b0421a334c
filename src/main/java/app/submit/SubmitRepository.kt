package app.submit

import app.result.ApiResult
import com.branelor.posts.data.AssignmentDTO
import com.branelor.posts.data.SubmissionRequest
import mappers.FormMapper
import network.safeApiCall

/**
 * The assignment a student turns work in for.
 */
class SubmitRepository(
    private val submitApi: SubmitApi,
    private val formMapper: FormMapper,
) {

    /**
     * The assignment, or null when it could not be loaded.
     */
    suspend fun getAssignment(assignmentId: String): AssignmentDTO? {
        val result: ApiResult<AssignmentDTO> = safeApiCall { submitApi.getAssignment(assignmentId) }
        return result.data
    }

    /** Saves or turns in the work on the assignment; the server's refusal comes as its message. */
    suspend fun submitAssignment(assignmentId: String, submission: SubmissionRequest): ApiResult<AssignmentDTO> =
        safeApiCall { submitApi.submitAssignment(assignmentId, submission) }
}
