package app.submit

import com.branelor.posts.data.AssignmentDTO
import retrofit2.Response
import com.branelor.posts.data.SubmissionRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SubmitApi {

    @GET("v1/assignments/{assignment_id}")
    suspend fun getAssignment(
        @Path("assignment_id") assignmentId: String
    ): Response<AssignmentDTO>

    /** Saves the student's work as a draft, or turns it in; the assignment as it is then. */
    @POST("v1/assignments/{assignment_id}/submissions")
    suspend fun submitAssignment(
        @Path("assignment_id") assignmentId: String,
        @Body submission: SubmissionRequest
    ): Response<AssignmentDTO>
}
