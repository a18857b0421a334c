/*
 * Builds a PostsViewStateItem from the repository, mapper and current filter whenever the base
 * list view model asks for a view state.
 */
package posts.feed

import app.paging.PagingFactory
import com.branelor.app.util.BaseListViewModel
import com.branelor.app.util.ViewStateItem
import com.branelor.posts.data.PostRepository
import com.branelor.posts.model.PostFilter

class PostListViewModel(
    private val mapper: PagingFactory,
    private val repository: PostRepository
) : BaseListViewModel(1) {

    /**
     * Read when createViewState runs, so a change reaches only view states created after it.
     */
    var filter = PostFilter.ALL_POSTS

    override fun createViewState(): ViewStateItem =
        PostsViewStateItem(repository, mapper, filter)
}
