/*
 * Adapts one paged repository call to a ViewStateItem. Each loadPage call fetches one page of
 * posts for the fixed filter and maps every post to a stream UI item.
 */
package posts.feed

import app.paging.PagingFactory
import app.result.ResultSuccess
import com.branelor.app.util.ViewStateItem
import com.branelor.posts.data.PostRepository
import com.branelor.posts.model.PostFilter
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Loads the class stream's posts of one filter, page by page, as StreamUi items.
 */
class PostsViewStateItem(
    private val repository: PostRepository,
    private val mapper: PagingFactory,
    private val filter: PostFilter,
) : ViewStateItem() {

    override suspend fun loadPage(page: Int, size: Int): Resource<List<Any>> {
        // The request takes the enum constant's name in lower case, so a constant NAME is sent as
        // "name".
        val result = repository.getPosts(filter.name.lowercase(), page, size)
        return if (result is ResultSuccess) {
            // A null post list and null entries are dropped, so a success with no data is an empty
            // page, not an error.
            ResourceSuccess(result.data?.posts.orEmpty().filterNotNull().map { mapper.toStreamUi(it) })
        } else {
            // Any result that is not a success becomes an error with no data, carrying the
            // result's message and code.
            ResourceError(null, result.message, result.code)
        }
    }
}
