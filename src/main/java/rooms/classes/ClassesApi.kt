/*
 * Declares Retrofit endpoints for classes: a class's settings, directory access, a ward's class
 * list and chat-notification preferences. Every call suspends and returns the raw Response,
 * leaving status and body checks to the caller.
 */
package rooms.classes

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import com.branelor.rooms.classes_provider.repository.models.ClassSettingsDTO
import com.branelor.rooms.classes_provider.repository.models.ClassesDTO
import retrofit2.Response

interface ClassesApi {

    @GET("v1/classes/{class_id}/settings")
    suspend fun getClassSettings(
        @Path("class_id") classId: String
    ): Response<ClassSettingsDTO>

    /**
     * The path starts with a slash, so Retrofit resolves it against the base URL's host root and
     * drops any path the base URL carries.
     */
    @GET("/v1/directories/{compose_id}/access")
    suspend fun getDirectoryAccess(
        @Path("compose_id") id: String
    ): Response<Any>

    @GET("v1/classes_teachers")
    suspend fun getClassesTeachers(
        @Header("Lms-Ward-Id") wardId: String,
        @Query("order_by") order: String
    ): Response<ClassesDTO>

    /** The ids of the signed-in user's classes whose chats notify the user. */
    @GET("v1/chat_preferences")
    suspend fun getChatPreferences(): Response<List<String>>

    /** Turns the chat notifications of the class [classId] on or off. */
    @PUT("v1/classes/{class_id}/chat_preference")
    suspend fun updateChatPreference(
        @Path("class_id") classId: String,
        @Query("enabled") enabled: Boolean
    ): Response<Any>
}
