package com.branelor.media.dining.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.dining.data.DiningRepository
import app.util.DispatchersProvider
import base.BaseViewModel
import entries.ItemEntry
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import models.Disclaimer
import models.DiningUsda
import models.FilterOption
import resource.ResourceSuccess
import schools.repository.SchoolsRepository

class DiningViewModel(
    val diningRepository: DiningRepository,
    val schoolsRepository: SchoolsRepository,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel() {

    /** The filter the menus are read with, and the paging source that reads them. */
    class FilterState {
        var filterId: Long? = null
        val pagingSource = MutableStateFlow<PagingSource<Int, ItemEntry>?>(null)
    }

    val filterState = FilterState()

    /** The section's filters, to choose from. */
    val menuItems = MutableLiveData<List<FilterOption>>(emptyList())
    val selectedFilter = MutableLiveData<FilterOption?>(null)
    val selectedMenu = MutableLiveData<ItemEntry?>()
    val disclaimer = MutableLiveData<Disclaimer>()

    /** The page a tap on the disclaimer opens (ClickHandler case 26); none set opens the USDA's statement. */
    val diningUsda = MutableLiveData<DiningUsda?>()

    /** The menus loaded so far, by id, for a tap on one to select it. */
    private val loadedMenus = mutableMapOf<Long, ItemEntry>()

    val pagingDataFlow = Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
        MenusSource().also { filterState.pagingSource.value = it }
    }.flow.cachedIn(viewModelScope)

    init {
        viewModelScope.launch {
            val result = diningRepository.getDisclaimer()
            disclaimer.value = if (result is ResourceSuccess) result.data ?: Disclaimer() else Disclaimer()
        }
    }

    /** Shows the loaded menu [id]; null or an id not loaded clears the selection. */
    fun selectMenuItem(id: Long?) {
        selectedMenu.value = id?.let { loadedMenus[it] }
    }

    /** Reads the section's menus page by page (from 1) with the chosen filter. */
    inner class MenusSource : PagingSource<Int, ItemEntry>() {
        override fun getRefreshKey(state: PagingState<Int, ItemEntry>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemEntry> {
            val page = params.key ?: 1
            val result = diningRepository.getMenus(filterState.filterId?.toString(), params.loadSize, page)
            if (result !is ResourceSuccess) return LoadResult.Error(IOException(result.message))
            val menus = result.data.orEmpty()
            val entries = menus.mapIndexed { index, menu -> ItemEntry(menu.id ?: 0, (page - 1) * PAGE_SIZE + index, menu) }
            entries.forEach { loadedMenus[it.id] = it }
            return LoadResult.Page(entries, if (page == 1) null else page - 1, if (menus.size < params.loadSize) null else page + 1)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
