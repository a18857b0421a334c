package app.submit

import com.branelor.posts.data.AssignmentDTO
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SubmitApi {

    @GET("v1/assignments/{assignment_id}")
    suspend fun getAssignment(
        @Path("assignment_id") assignmentId: String
    ): Response<AssignmentDTO>
}
