/*
 * Retrofit interface whose suspending calls fetch one class's details and its teachers, each
 * returning the raw Response so callers can check status first.
 */
package classinfo

import com.branelor.rooms.class_info.provider.data.remote.models.ClassInfoContentDTO
import com.branelor.rooms.class_info.provider.data.remote.models.TeachersListDTO
import retrofit2.Response
import retrofit2.http.GET

interface ClassInfoApi {

    @GET("v1/classes/[class_id]")
    suspend fun getClassInfo(): Response<ClassInfoContentDTO>

    @GET("v1/classes/[class_id]/teachers")
    suspend fun getTeachers(): Response<TeachersListDTO>
}
