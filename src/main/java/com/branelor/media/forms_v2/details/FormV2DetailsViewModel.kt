package com.branelor.media.forms_v2.details

import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import app.util.NavigationViewModel
import androidx.collection.ArraySet as CompactSet
import app.attachments.helpers.AttachmentUtils
import chat.usecase.ChatRepositoryContainer
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import events.Event
import androidx.lifecycle.viewModelScope
import app.forms.ui.RequiredQuestion
import com.branelor.media.forms_v2.provider.repository.models.FormAnswerDTO
import com.branelor.media.forms_v2.provider.repository.models.SubmitFormBody
import kotlinx.coroutines.launch
import questions.AnswerOption
import resource.ResourceLoading
import resource.ResourceSuccess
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

    val pendingRequests = CompactSet<AnswerOption>(0)

    fun reset() {
        mutableEdited.value = false
        approvalSent = false
        dataLoaded = false
        pendingRequests.clear()
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = Event(loading, false)
    }

    private val mutableRequiredQuestionErrors = MutableLiveData<List<RequiredQuestion>>()

    /** The required questions left unanswered at the last Submit, each with its row. */
    val requiredQuestionErrors: MutableLiveData<List<RequiredQuestion>> = mutableRequiredQuestionErrors

    /** Submit refused for unanswered required questions (FormDetailsLambda 0's snackbar). */
    val requiredQuestionsMissing = MutableLiveData<Event<Boolean>>()

    /** The first of them, scrolled to (FormDetailsLambda 5). */
    val firstRequiredQuestion = MutableLiveData<Event<RequiredQuestion>>()

    /** The signer's e-mail is to be checked by its code before sending (FormDetailsLambda 1). */
    val emailValidationRequest = MutableLiveData<Event<Boolean>>()

    /** The row of the signature to agree to (FormDetailsLambda 2). */
    val signatureRequest = MutableLiveData<Event<Int>>()

    /** The answers sent: false once the server took them, true when it refused (FormDetailsLambda 6). */
    val submitResult = MutableLiveData<Event<Boolean>>()

    /** The signature question at row [index] is to be signed. */
    fun openSignature(index: Int) {
        signatureRequest.value = Event(index)
    }

    /** After a change of [item]'s answer: whether it is still flagged and unanswered. */
    fun markQuestionDirty(item: RequiredQuestion): Boolean =
        requiredQuestionErrors.value?.contains(item) == true && item.questionUI.hasError()

    /**
     * Submit: refused while a required question is unanswered (each flagged on its row); a form
     * whose signature was agreed to checks the signer's e-mail first; any other is sent.
     */
    fun submitForm() {
        val questions = mutableQuestions.value ?: return
        questions.forEachIndexed { index, question ->
            if (question is QuestionUI.ESignatureQuestion) {
                question.approvedAt = pendingRequests.lastOrNull { it.questionId == index }?.approvedAt.orEmpty()
            }
        }
        val missing = questions.mapIndexedNotNull { index, question -> RequiredQuestion(question, index).takeIf { question.hasError() } }
        mutableRequiredQuestionErrors.value = missing
        if (missing.isNotEmpty()) {
            firstRequiredQuestion.value = Event(missing.first())
            requiredQuestionsMissing.value = Event(true)
        } else if (questions.any { it is QuestionUI.ESignatureQuestion && it.approvedAt.isNotEmpty() }) {
            emailValidationRequest.value = Event(true)
        } else {
            send(questions)
        }
    }

    /** The signer's e-mail checked: the signatures carry it, and the answers are sent. */
    fun submitWithValidatedEmail(email: String) {
        val questions = mutableQuestions.value ?: return
        questions.filterIsInstance<QuestionUI.ESignatureQuestion>().forEach { it.email = email }
        send(questions)
    }

    private fun send(questions: List<QuestionUI>) {
        val body = SubmitFormBody(questions.filter { it.hasChanges() }.map { FormAnswerDTO(it.id, it.answers()) })
        val formId = form?.id.orEmpty()
        viewModelScope.launch {
            repository.submitForm(formId, body).collect { result ->
                mutableSubmitting.value = result is ResourceLoading<*>
                if (result is ResourceSuccess<*>) reset()
                if (result !is ResourceLoading<*>) submitResult.value = Event(result !is ResourceSuccess<*>)
            }
        }
    }
}
