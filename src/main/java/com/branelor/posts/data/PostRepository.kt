package com.branelor.posts.data

import app.result.ApiResult
import network.safeApiCall
import app.forms.repository.CoroutineUtils
import com.branelor.rooms.streams.provider.domain.TranslatedPost
import resource.Resource
import resource.ResourceSuccess

/**
 * Posts and classwork of the selected class, one page per call.
 */
class PostRepository(private val postsApi: PostsApi) {

    /** The post [id] of kind [type] translated; an error when the server can't translate it. */
    suspend fun translatePost(id: String, type: String): Resource<TranslatedPost> =
        CoroutineUtils.resourceCall { postsApi.translatePost(id, type.lowercase()) }.let {
            val dto = it.data
            if (it is ResourceSuccess && dto != null) ResourceSuccess(TranslatedPost(dto.title, dto.content))
            else resource.ResourceError(null, it.message, it.code)
        }

    suspend fun getPosts(filter: String, page: Int, size: Int): ApiResult<PostsDTO> =
        safeApiCall { postsApi.getPosts(filter, page, size) }

    suspend fun getAssignments(filter: String, page: Int): ApiResult<AssignmentsDTO> =
        safeApiCall { postsApi.getAssignments(filter, page) }
}
