package com.branelor.posts.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Paged posts and classwork of the selected class; [class_id] is filled in by the rooms request
 * interceptor, as for the class info calls. Pages count from 1.
 */
interface PostsApi {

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
