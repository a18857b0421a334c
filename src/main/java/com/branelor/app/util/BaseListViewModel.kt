package com.branelor.app.util

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

/**
 * Factory of the page-keyed sources of a paged list. Each create() makes a new source through
 * createViewState and publishes it in sourceLiveData, so the load states and the retry and
 * refresh actions always reach the current source.
 */
abstract class BaseListViewModel(private val firstPage: Int) : DataSource.Factory<Int, Any>() {

    val sourceLiveData = MutableLiveData<ViewStateItem>()

    abstract fun createViewState(): ViewStateItem

    override fun create(): DataSource<Int, Any> {
        val source = createViewState()
        source.firstPage = firstPage
        sourceLiveData.postValue(source)
        return source
    }

    /** Loads the list again from its first page (a stream's refresh, StreamsActionHandler 0). */
    fun setupObservers() {
        sourceLiveData.value?.invalidate()
    }

    /** Loads again the page whose load failed (StreamsActionHandler 1). */
    fun bindViewModel() {
        sourceLiveData.value?.retry()
    }

    /** The current source (StreamsActionHandler's other actions). */
    fun getBinding(): ViewStateItem? = sourceLiveData.value
}
