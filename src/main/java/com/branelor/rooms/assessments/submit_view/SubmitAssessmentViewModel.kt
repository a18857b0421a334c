/*
 * Holds an assessment's questions while they are answered, and submits them either as a saved
 * draft or as the final turn-in. loadAssessment fills two flows with the loaded list.
 * questionsFlow then takes every edit from onChoiceClicked and onShortAnswerChanged, while
 * answersFlow keeps the loaded list, so comparing them shows whether anything changed. Handlers
 * emit one-shot Event values through paired private MutableLiveData and public LiveData fields,
 * which the fragment reacts to. assessmentId must be set before submitAnswers is called.
 */
package com.branelor.rooms.assessments.submit_view

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import com.branelor.riodell.R
import events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.branelor.rooms.assessments.model.AssessmentChoice
import com.branelor.rooms.assessments.model.AssessmentQuestion
import com.branelor.rooms.assessments.model.MultipleChoiceQuestion
import com.branelor.rooms.assessments.model.QuestionType
import com.branelor.rooms.assessments.model.ShortAnswerQuestion
import app.assessments.data.AssessmentsRepository
import submissions.ChoiceSubmission
import submissions.QuestionSubmission

class SubmitAssessmentViewModel(
    application: Context,
    private val repository: AssessmentsRepository,
    private val uiMapper: DispatchersProvider
) : NavigationViewModel() {

    companion object {

        /**
         * It lives in the companion but reaches the private events through the instance passed in.
         * A successful save or turn-in posts the result flag first and then the navigation event.
         */
        private fun setSubmitting(
            viewModel: SubmitAssessmentViewModel,
            isSavingOnly: Boolean
        ) {
            viewModel.submitResultEvent.value = Event(isSavingOnly)
            // Saved or turned in, the screen is left.
            viewModel.navigateEvent.value = Event(Any())
        }

        /**
         * True when a multiple-choice question has at least one selected choice, or when a short
         * answer holds any text, even only spaces. isValid and onTurnInClicked count questions
         * with it.
         */
        fun AssessmentQuestion.hasSelectedAnswer(): Boolean {
            return when (this) {
                is MultipleChoiceQuestion -> choices.count {
                    it.isSelected
                } > 0

                is ShortAnswerQuestion -> shortAnswer.isNotEmpty()
            }
        }
    }

    lateinit var assessmentId: String

    private val questionsFlow = MutableStateFlow(emptyList<AssessmentQuestion>())
    private val answersFlow = MutableStateFlow(emptyList<AssessmentQuestion>())

    val answersState = answersFlow.asLiveData()
    /**
     * True only when every question has an answer, and also true for an empty list. Being built
     * with asLiveData, it holds a value only once it has been observed.
     */
    val isValid =
        questionsFlow.map { questions -> questions.all { it.hasSelectedAnswer() } }
            .asLiveData()

    private val submitResultEvent = MutableLiveData<Event<Boolean>>()
    val submitResultEvents: LiveData<Event<Boolean>> = submitResultEvent

    private val loadErrorEvent = MutableLiveData<Event<Any>>()
    val loadErrorEvents: LiveData<Event<Any>> = loadErrorEvent

    private val submitErrorEvent = MutableLiveData<Event<Any>>()
    val submitErrorEvents: LiveData<Event<Any>> = submitErrorEvent

    private val exitEvent = MutableLiveData<Event<Any>>()
    val exitEvents: LiveData<Event<Any>> = exitEvent

    val couldNotLoadMessage =
        application.getString(R.string.could_no_load_questions)
    val submitErrorMessage =
        application.getString(R.string.there_was_an_error_when_submitting_the_answers)

    private val submitEvent = MutableLiveData<Event<Pair<Int, Int>>>()
    val submitEvents: LiveData<Event<Pair<Int, Int>>> = submitEvent

    private val saveAndExitEvent = MutableLiveData<Event<Any>>()
    val saveAndExitEvents: LiveData<Event<Any>> = saveAndExitEvent

    private val unableToSaveEvent = MutableLiveData<Event<Any>>()
    val unableToSaveEvents: LiveData<Event<Any>> = unableToSaveEvent

    private val navigateEvent = MutableLiveData<Event<Any>>()
    val navigateEvents: LiveData<Event<Any>> = navigateEvent

    /**
     * Follows the selected flag of one choice across all multiple-choice questions, matched by
     * choice id. It gives false when no choice has that id.
     */
    fun answerSelectedState(answerChoice: AssessmentChoice) = questionsFlow.map { questions ->
        questions.filterIsInstance<MultipleChoiceQuestion>()
            .flatMap { it.choices }
    }.map { choices ->
        choices.firstOrNull { it.id == answerChoice.id }?.isSelected ?: false
    }.asLiveData()

    /** The titles of the choices selected in the question [questionId] (a dropdown's header). */
    fun selectedChoiceTitles(questionId: String) = questionsFlow.map { questions ->
        questions.filterIsInstance<MultipleChoiceQuestion>().firstOrNull { it.id == questionId }
            ?.choices.orEmpty().filter { it.isSelected }.joinToString { it.title }
    }.asLiveData()

    // Unsaved changes need confirmation before leaving
    fun onSubmitClicked() {
        // The lists of copied questions compare element by element, so any edit since loading
        // makes them differ. Example: with every question answered and one changed, the
        // save-and-exit dialog is asked for. With one left blank, the unable-to-save dialog shows
        // instead.
        if (answersFlow.value != questionsFlow.value) {
            // isValid is read as false while it has no value yet.
            val isValid = isValid.value ?: false
            if (isValid) {
                saveAndExitEvent.value = Event(Any())
            } else {
                unableToSaveEvent.value = Event(Any())
            }
        } else {
            onExitRequested()
        }
    }

    fun onExitRequested() {
        exitEvent.value = Event(Any())
    }

    /**
     * Asks to confirm turning the answers in, with how many of the questions are answered.
     */
    fun onTurnInClicked() {
        val questions = questionsFlow.value
        submitEvent.value = Event(questions.count { it.hasSelectedAnswer() } to questions.size)
    }

    /**
     * Selects a choice: the only one of a single-choice question, or toggled among the others.
     */
    fun onChoiceClicked(answerChoice: AssessmentChoice) {
        // Assigns a rebuilt list rather than changing the old one, so the flow emits and every
        // LiveData derived from it updates.
        questionsFlow.value = questionsFlow.value.map { question ->
            if (question !is MultipleChoiceQuestion || question.id != answerChoice.questionId) {
                question
            } else {
                val single = question.type == QuestionType.QUESTION_TYPE_SINGLE_CHOICE
                question.copy(choices = question.choices.map {
                    when {
                        // Example: in a single-choice question with A selected, clicking B makes A
                        // false and B true, and clicking B again keeps it true. In a
                        // multiple-choice question, clicking an already selected A turns it off.
                        it.id == answerChoice.id -> it.copy(isSelected = single || !it.isSelected)
                        single -> it.copy(isSelected = false)
                        else -> it
                    }
                })
            }
        }
    }

    fun onShortAnswerChanged(questionId: String, text: String) {
        questionsFlow.value = questionsFlow.value.map { question ->
            if (question is ShortAnswerQuestion && question.id == questionId) question.copy(shortAnswer = text) else question
        }
    }

    /**
     * collect suspends the caller until the repository's flow ends. Each success puts the same
     * list into both flows, so nothing counts as changed, and a failure raises loadErrorEvent.
     */
    suspend fun loadAssessment(assessmentId: String) {
        repository
            .getAssessmentQuestions(assessmentId)
            .flowOn(Dispatchers.IO)
            .collect { result ->
                when (result) {
                    is ActualResult -> {
                        questionsFlow.value = result.result
                        answersFlow.value = result.result
                    }

                    is RequestFailed -> {
                        loadErrorEvent.value = Event(Any())
                    }
                }
            }
    }

    fun submitAnswers(isSavingOnly: Boolean) {
        val id = assessmentId
        val questions = questionsFlow.value
        // Each question becomes one submission. Short answers carry their text, and
        // multiple-choice questions carry only the ids of their selected choices, so an unanswered
        // question is still sent with no choices.
        val questionSubmissions = questions.map { question ->
            when (question) {
                is ShortAnswerQuestion -> {
                    QuestionSubmission(
                        id = question.id,
                        type = question.type,
                        shortAnswer = question.shortAnswer
                    )
                }

                is MultipleChoiceQuestion -> {
                    val questionId = question.id
                    val questionType = question.type
                    val selected = question.choices.filter(AssessmentChoice::isSelected)

                    QuestionSubmission(
                        id = questionId,
                        type = questionType,
                        choices = selected.map { choice ->
                            ChoiceSubmission(choice.id)
                        })
                }
            }
        }
        // Collected in viewModelScope, so submitAnswers returns at once and the results are
        // handled later. flowOn moves the repository's work to Dispatchers.IO.
        repository
            .submitAssessment(id, isSavingOnly, questionSubmissions)
            .flowOn(Dispatchers.IO)
            .onEach { result ->
                when (result) {
                    is ActualResult -> {
                        setSubmitting(this@SubmitAssessmentViewModel, isSavingOnly)
                    }

                    is RequestFailed -> {
                        // Only a failed turn-in shows an error. A failed save raises no event and
                        // leaves the user on the screen.
                        if (!isSavingOnly) {
                            submitErrorEvent.value = Event(Any())
                        }
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
