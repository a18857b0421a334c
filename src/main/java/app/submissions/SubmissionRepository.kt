package app.submissions

import app.attachments.helpers.AttachmentUtils
import app.forms.repository.CoroutineUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import resource.Resource
import resource.ResourceLoading
import submission.SubmissionHistories

/**
 * The turn-ins of an assignment.
 */
class SubmissionRepository(
    private val submissionApi: SubmissionApi,
    private val attachmentUtils: AttachmentUtils,
) {

    /**
     * Emits ResourceLoading, then the loaded history or the error.
     */
    fun getSubmissionHistory(assignmentId: String): Flow<Resource<SubmissionHistories>> = flow {
        emit(ResourceLoading())
        emit(CoroutineUtils.resourceCall { submissionApi.getSubmissionHistory(assignmentId) })
    }
}
