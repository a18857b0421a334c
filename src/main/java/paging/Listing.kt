package paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged screen needs from its data source factory: the list, the load states of the
 * current source, and the actions that reach the current source when invoked.
 */
class Listing<T : Any, S>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<S>,
    val refreshState: LiveData<S>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val clear: () -> Unit,
)
