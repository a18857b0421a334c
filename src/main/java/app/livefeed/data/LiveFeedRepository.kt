package app.livefeed.data

import app.livefeed.remote.LiveFeedDataSource
import com.branelor.app.util.BaseListViewModel
import com.branelor.app.util.ViewStateItem

/**
 * The live feed's data, read through its remote source: the factory of the list's page-keyed
 * sources, pages numbered from 1.
 */
class LiveFeedRepository(
    val dataSource: LiveFeedDataSource
) : BaseListViewModel(1) {

    override fun createViewState(): ViewStateItem = object : ViewStateItem() {
        override suspend fun loadPage(page: Int, size: Int) = dataSource.posts(page, size)
    }
}
