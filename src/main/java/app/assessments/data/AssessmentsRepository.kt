/*
 * Wraps each AssessmentsAPI call in a cold flow that emits exactly one RequestResult: ActualResult
 * holding mapped models on success, or RequestFailed otherwise. The request runs when the flow is
 * collected, and each new collection repeats it. Questions go from DTO through
 * ModelMappers.toQuestionModel to an AssessmentQuestion subtype. Results are flattened into one
 * GradedAssessment with one AssessmentResult per question.
 */
package app.assessments.data

import app.assessments.api.AssessmentsAPI
import app.mapping.ModelMappers
import app.result.ResultSuccess
import assessments.QuestionModel
import com.branelor.rooms.assessments.graded_view.AssessmentResult
import com.branelor.rooms.assessments.graded_view.GradedAssessment
import com.branelor.rooms.assessments.graded_view.ResultAnswer
import com.branelor.rooms.assessments.graded_view.ResultStatus
import com.branelor.rooms.assessments.model.AssessmentChoice
import com.branelor.rooms.assessments.model.AssessmentQuestion
import com.branelor.rooms.assessments.model.MultipleChoiceQuestion
import com.branelor.rooms.assessments.model.QuestionType
import com.branelor.rooms.assessments.model.ShortAnswerQuestion
import com.branelor.rooms.assessments.submit_view.ActualResult
import com.branelor.rooms.assessments.submit_view.RequestFailed
import com.branelor.rooms.assessments.submit_view.RequestResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import network.safeApiCall
import submissions.QuestionSubmission

/**
 * Loads the questions of an assessment and sends the answers. Each call gives a flow of one
 * result.
 */
class AssessmentsRepository(
    private val assessmentsApi: AssessmentsAPI,
    private val mappers: ModelMappers,
) {

    fun getAssessmentQuestions(assessmentId: String): Flow<RequestResult<List<AssessmentQuestion>>> = flow {
        val result = safeApiCall { assessmentsApi.getAssessmentQuestions(assessmentId) }
        if (result is ResultSuccess) {
            // A success with a null body becomes an empty question list, not a failure.
            emit(ActualResult(result.data.orEmpty().map { toQuestion(ModelMappers.toQuestionModel(it)) }))
        } else {
            emit(RequestFailed)
        }
    }

    fun submitAssessment(
        assessmentId: String,
        isSavingOnly: Boolean,
        answers: List<QuestionSubmission>
    ): Flow<RequestResult<Unit>> = flow {
        val result = safeApiCall { assessmentsApi.submitAssessment(assessmentId, isSavingOnly, answers) }
        // Only success or failure matters here; the Unit body is ignored.
        emit(if (result is ResultSuccess) ActualResult(Unit) else RequestFailed)
    }

    /** A graded assessment's results, each question's answer beside the right one. */
    fun getAssessmentResults(assessmentId: String): Flow<RequestResult<GradedAssessment>> = flow {
        val result = safeApiCall { assessmentsApi.getAssessmentResults(assessmentId) }
        val graded = result.data
        // Unlike getAssessmentQuestions, a success with a null body counts as a failure.
        if (result !is ResultSuccess || graded == null) return@flow emit(RequestFailed)
        val questions = graded.questions.orEmpty()
        // The header is the title, score, total points and the question count as text: five
        // questions give "5". Missing strings become empty.
        emit(ActualResult(GradedAssessment(
            graded.title.orEmpty(), graded.score.orEmpty(), graded.totalPoints.orEmpty(), questions.size.toString(),
            questions.mapIndexed { index, question ->
                val choices = question.choices.orEmpty()
                // A null answer or a null choice list gives no chosen ids, so no choice is shown
                // as picked.
                val chosen = question.answer?.choices.orEmpty().map { it.id }
                // The DTO's type string is compared with the enum constant's name. Any other
                // value, including null, is treated as a choice question.
                val isText = question.questionType == QuestionType.QUESTION_TYPE_SHORT_ANSWER.name
                // Rows are numbered from 1, so index 0 becomes 1. Status comes from earned and
                // total points parsed as doubles, with null or unparsable values treated as 0.0:
                // "3" of "5" gives ResultStatus.of(3.0, 5.0). A short answer is shown as one
                // ResultAnswer, empty when nothing was typed. Otherwise the picked choices are
                // listed in the question's own choice order. Correct answers are the choices whose
                // isCorrectAnswer is true, and a null flag counts as not correct.
                AssessmentResult(
                    index + 1, question.title.orEmpty(), question.description.orEmpty(),
                    question.points.orEmpty(), question.earnedPoints.orEmpty(),
                    ResultStatus.of(question.earnedPoints?.toDoubleOrNull() ?: 0.0, question.points?.toDoubleOrNull() ?: 0.0),
                    if (isText) listOf(ResultAnswer(question.answer?.shortAnswer.orEmpty()))
                    else choices.filter { it.id in chosen }.map { ResultAnswer(it.title.orEmpty()) },
                    choices.filter { it.isCorrectAnswer == true }.map { ResultAnswer(it.title.orEmpty()) },
                    isText
                )
            }
        )))
    }

    // Nothing is selected or answered yet when the questions arrive.
    private fun toQuestion(model: QuestionModel): AssessmentQuestion =
        if (model.type == QuestionType.QUESTION_TYPE_SHORT_ANSWER) {
            // A short answer question carries no choices.
            ShortAnswerQuestion(
                model.id, model.type, model.title, model.description, model.position, model.points,
                model.isRequired
            )
        } else {
            // Every other type keeps its choices, each still tied to its question id.
            MultipleChoiceQuestion(
                model.id, model.type, model.title, model.description, model.position, model.points,
                model.isRequired,
                model.choices.map { AssessmentChoice(it.id, it.title, it.questionId) }
            )
        }
}
