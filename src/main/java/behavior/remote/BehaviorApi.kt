/*
 * Declares Retrofit endpoints that read behavior data for a class: one student's incentives or
 * notes, or the incentives of the whole class. Each call suspends and hands back the raw Response,
 * so callers check status and body.
 */
package behavior.remote

import retrofit2.http.GET
import retrofit2.http.Path
import com.branelor.pbis.provider.data.remote.models.ClassIncentivesResponseDTO
import com.branelor.pbis.provider.data.remote.models.NotesResponseDTO
import com.branelor.pbis.provider.data.remote.models.StudentIncentivesResponseDTO
import retrofit2.Response

interface BehaviorApi {
    @GET("v1/classes/{classId}/behaviors/{studentUserId}/incentives")
    suspend fun getStudentIncentives(
        @Path("classId") classId: String,
        @Path("studentUserId") studentUserId: String
    ): Response<StudentIncentivesResponseDTO>

    @GET("v1/classes/{classId}/behaviors/{studentUserId}/notes")
    suspend fun getStudentNotes(
        @Path("classId") classId: String,
        @Path("studentUserId") studentUserId: String
    ): Response<NotesResponseDTO>

    /**
     * Takes only the class id, unlike the two per-student calls above.
     */
    @GET("v1/classes/{classId}/behaviors/incentives")
    suspend fun getClassIncentives(
        @Path("classId") classId: String
    ): Response<ClassIncentivesResponseDTO>
}
