package com.branelor.app.util

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import resource.Resource
import resource.ResourceError
import resource.ResourceLoading
import resource.ResourceSuccess

/**
 * A page-keyed source of list items that loads one numbered page per call of loadPage.
 * networkState follows every load, initialLoad only the first. Paging runs the loads on its
 * background executor, so they block that thread until the page is in.
 */
abstract class ViewStateItem : PageKeyedDataSource<Int, Any>() {

    /** Number of the first page; set by the factory that creates this source. */
    var firstPage = 1

    val networkState = MutableLiveData<Resource<Any>>()
    val initialLoad = MutableLiveData<Resource<Any>>()

    // The load that failed last, run again by retry()
    @Volatile
    private var retryAction: (() -> Unit)? = null

    // The items loaded so far: a next page holds the ones after them, counted at its page size.
    private var loaded = 0

    /**
     * Loads page number page; an error result carries the message and code to show.
     */
    protected abstract suspend fun loadPage(page: Int, size: Int): Resource<List<Any>>

    fun retry() {
        val action = retryAction
        retryAction = null
        if (action != null) thread { action() }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Any>) {
        networkState.postValue(ResourceLoading())
        initialLoad.postValue(ResourceLoading())
        val result = runBlocking { loadPage(firstPage, params.requestedLoadSize) }
        if (result is ResourceSuccess) {
            val items = result.data.orEmpty()
            retryAction = null
            loaded = items.size
            networkState.postValue(ResourceSuccess(Unit))
            initialLoad.postValue(ResourceSuccess(Unit))
            // An empty page ends the list.
            callback.onResult(items, null, if (items.isEmpty()) null else firstPage + 1)
        } else {
            retryAction = { loadInitial(params, callback) }
            val error = ResourceError<Any>(null, result.message, result.code)
            networkState.postValue(error)
            initialLoad.postValue(error)
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
        // A count off the page size means the last page came short: the list has ended.
        if (loaded % params.requestedLoadSize != 0) return callback.onResult(emptyList(), null)
        networkState.postValue(ResourceLoading())
        val page = firstPage + loaded / params.requestedLoadSize
        val result = runBlocking { loadPage(page, params.requestedLoadSize) }
        if (result is ResourceSuccess) {
            val items = result.data.orEmpty()
            retryAction = null
            loaded += items.size
            networkState.postValue(ResourceSuccess(Unit))
            callback.onResult(items, if (items.isEmpty()) null else page + 1)
        } else {
            retryAction = { loadAfter(params, callback) }
            networkState.postValue(ResourceError(null, result.message, result.code))
        }
    }

    // Lists only grow forward from the first page.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Any>) {
    }
}
