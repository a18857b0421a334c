/*
 * Retrofit endpoint for one assignment's turn-in history; SubmissionRepository emits loading
 * first, then this call's result.
 */
package app.submissions

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import submission.SubmissionHistories

interface SubmissionApi {

    @GET("v1/assignments/{assignment_id}/submissions/history")
    suspend fun getSubmissionHistory(
        @Path("assignment_id") assignmentId: String
    ): Response<SubmissionHistories>
}
