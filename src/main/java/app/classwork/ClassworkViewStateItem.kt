/*
 * ViewStateItem calls this once per page. It asks the post repository for the filter's assignments
 * and maps them to list items, or passes the error on.
 */
package app.classwork

import app.paging.PagingFactory
import app.result.ResultSuccess
import com.branelor.app.util.ViewStateItem
import com.branelor.posts.data.PostRepository
import com.branelor.rooms.streams.provider.domain.StreamFilter
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess

/**
 * Loads the classwork of one filter, page by page, as AssignmentUI items.
 */
class ClassworkViewStateItem(
    private val repository: PostRepository,
    private val mapper: PagingFactory,
    private val filter: StreamFilter,
) : ViewStateItem() {

    /**
     * size is not sent, so the page holds whatever the repository returns.
     */
    override suspend fun loadPage(page: Int, size: Int): Resource<List<Any>> {
        val result = repository.getAssignments(filter.query, page)
        return if (result is ResultSuccess) {
            // Null data gives an empty page, and null assignments are dropped before mapping.
            ResourceSuccess(
                result.data?.assignments.orEmpty().filterNotNull().map { mapper.toAssignmentUI(it) }
            )
        } else {
            // Any result that is not a success becomes an error with its message and code.
            ResourceError(null, result.message, result.code)
        }
    }
}
