package com.branelor.media.forms_v2.details

import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.util.NavigationViewModel
import androidx.collection.ArraySet as CompactSet
import app.attachments.helpers.AttachmentUtils
import chat.usecase.ChatRepositoryContainer
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import events.Event
import com.branelor.media.forms_v2.details.models.QuestionUI
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import schools.repository.SchoolsRepository
import repositories.BrandRepository

class FormV2DetailsViewModel(
    organizationRepository: SchoolsRepository,
    val repository: ChatRepositoryContainer,
    val mapper: AttachmentUtils,
    private val brandRepository: BrandRepository
) : NavigationViewModel() {

    var form: FormV2? = null
    var approvalSent: Boolean = false
    var dataLoaded: Boolean = false

    init {
        organizationRepository.currentSchool.filterNotNull().distinctUntilChanged().asLiveData()
    }

    private val mutableQuestionChanged = MutableLiveData<Event<Int>>()
    val questionChanged: MutableLiveData<Event<Int>> = mutableQuestionChanged

    init {
        // Created but never kept.
        MutableLiveData<List<QuestionUI>>(ArrayList())
    }

    val mutableQuestions = MutableLiveData<List<QuestionUI>>()
    val questions: MutableLiveData<List<QuestionUI>> = mutableQuestions

    private val mutableFormStatus = MutableLiveData<String>()
    val formStatus: MutableLiveData<String> = mutableFormStatus

    private val mutableSubmissionClosed = MutableLiveData<Boolean>()
    val submissionClosed: MutableLiveData<Boolean> = mutableSubmissionClosed

    private val mutableSubmitting = MutableLiveData<Boolean>()
    val submitting: MutableLiveData<Boolean> = mutableSubmitting

    private val mutableEdited = MutableLiveData<Boolean>()
    val edited: MutableLiveData<Boolean> = mutableEdited

    val mutableHasCloseDate = MutableLiveData<Boolean>()
    val hasCloseDate: MutableLiveData<Boolean> = mutableHasCloseDate

    val mutableHasDescription = MutableLiveData<Boolean>()
    val hasDescription: MutableLiveData<Boolean> = mutableHasDescription

    private val mutableLoading = MutableLiveData<Event<Boolean>>()
    val loading: MutableLiveData<Event<Boolean>> = mutableLoading

    private val mutableSubmissionQuestion = MutableLiveData<Event<Boolean>>()
    val submissionQuestion: MutableLiveData<Event<Boolean>> = mutableSubmissionQuestion

    private val mutableCloseRequest = MutableLiveData<Event<Boolean>>()
    val closeRequest: MutableLiveData<Event<Boolean>> = mutableCloseRequest

    private val mutableSuccess = MutableLiveData<Boolean>()
    val success: MutableLiveData<Boolean> = mutableSuccess

    private val pendingChanges = CompactSet<Any>(0)

    fun reset() {
        mutableEdited.value = false
        approvalSent = false
        dataLoaded = false
        pendingChanges.clear()
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = Event(loading, false)
    }
}
