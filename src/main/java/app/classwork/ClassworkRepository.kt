package app.classwork

import app.paging.PagingFactory
import com.branelor.app.util.BaseListViewModel
import com.branelor.app.util.ViewStateItem
import com.branelor.posts.data.PostRepository
import com.branelor.rooms.streams.provider.domain.StreamFilter

/**
 * Source factory of the classwork list of the selected class.
 */
class ClassworkRepository(
    private val mapper: PagingFactory,
    private val repository: PostRepository,
) : BaseListViewModel(1) {

    /**
     * Read only in createViewState, so a change affects only sources created later.
     */
    var filter = StreamFilter.FILTER_CREATED

    override fun createViewState(): ViewStateItem =
        ClassworkViewStateItem(repository, mapper, filter)
}
