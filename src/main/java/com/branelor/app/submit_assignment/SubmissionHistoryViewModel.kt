package com.branelor.app.submit_assignment

import androidx.lifecycle.MutableLiveData
import app.paging.PagingFactory
import app.submissions.SubmissionRepository
import app.util.NavigationViewModel
import kotlinx.coroutines.flow.Flow
import resource.Resource
import submission.SubmissionHistories

/**
 * The turn-in history of one assignment. The screen collects loadSubmissionHistory and puts the
 * mapped items of a successful load in submissionHistory.
 */
class SubmissionHistoryViewModel(
    private val submissionRepository: SubmissionRepository,
    private val mapper: PagingFactory,
) : NavigationViewModel() {

    val submissionHistory = MutableLiveData<List<Any>>()

    fun loadSubmissionHistory(assignmentId: String): Flow<Resource<SubmissionHistories>> =
        submissionRepository.getSubmissionHistory(assignmentId)
}
