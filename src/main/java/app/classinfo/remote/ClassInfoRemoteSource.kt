package app.classinfo.remote

import classinfo.ClassInfoApi
import com.branelor.rooms.class_info.provider.data.remote.models.ClassInfoContentDTO
import com.branelor.rooms.class_info.provider.data.remote.models.TeachersListDTO
import retrofit2.Response

/**
 * The class info calls for the selected class; the raw responses go to safeApiCall.
 */
class ClassInfoRemoteSource(private val classInfoApi: ClassInfoApi) {

    suspend fun fetchClassInfo(): Response<ClassInfoContentDTO> = classInfoApi.getClassInfo()

    suspend fun fetchTeachers(): Response<TeachersListDTO> = classInfoApi.getTeachers()
}
