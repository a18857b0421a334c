package com.branelor.posts.data

import app.result.ApiResult
import network.safeApiCall

/**
 * Posts and classwork of the selected class, one page per call.
 */
class PostRepository(private val postsApi: PostsApi) {

    suspend fun getPosts(filter: String, page: Int, size: Int): ApiResult<PostsDTO> =
        safeApiCall { postsApi.getPosts(filter, page, size) }

    suspend fun getAssignments(filter: String, page: Int): ApiResult<AssignmentsDTO> =
        safeApiCall { postsApi.getAssignments(filter, page) }
}
