package com.branelor.posts.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import com.branelor.rooms.streams.provider.remote.TranslatedStreamPostResponseDTO
import retrofit2.http.Query

/**
 * Paged posts and classwork of the selected class; [class_id] is filled in by the rooms request
 * interceptor, as for the class info calls. Pages count from 1.
 */
interface PostsApi {

    /** One post of the selected class in the user's language; [type] is the post's kind. */
    @POST("v1/classes/[class_id]/posts/{post_id}/translate")
    suspend fun translatePost(
        @Path("post_id") postId: String,
        @Query("type") type: String
    ): Response<TranslatedStreamPostResponseDTO>

    @GET("v1/classes/[class_id]/posts")
    suspend fun getPosts(
        @Query("filter") filter: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<PostsDTO>

    @GET("v1/classes/[class_id]/assignments")
    suspend fun getAssignments(
        @Query("filter") filter: String,
        @Query("page") page: Int
    ): Response<AssignmentsDTO>
}
