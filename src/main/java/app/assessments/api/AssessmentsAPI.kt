package app.assessments.api

import com.branelor.rooms.assessments.provider.remote.models.GradedAssessmentDTO
import com.branelor.rooms.assessments.provider.remote.models.QuestionDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import submissions.QuestionSubmission

/**
 * Questions of an assessment and the answers to them. save_only keeps the answers as a draft
 * instead of turning them in.
 */
interface AssessmentsAPI {

    @GET("v1/assessments/{assessment_id}/questions")
    suspend fun getAssessmentQuestions(
        @Path("assessment_id") assessmentId: String
    ): Response<List<QuestionDTO?>>

    @POST("v1/assessments/{assessment_id}/answers")
    suspend fun submitAssessment(
        @Path("assessment_id") assessmentId: String,
        @Query("save_only") isSavingOnly: Boolean,
        @Body answers: List<QuestionSubmission>
    ): Response<Unit>

    /** A turned-in assessment's grade, with each question's answer and points. */
    @GET("v1/assessments/{assessment_id}/results")
    suspend fun getAssessmentResults(
        @Path("assessment_id") assessmentId: String
    ): Response<GradedAssessmentDTO>
}
