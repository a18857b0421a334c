package com.branelor.media.news.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mapping.NotificationsMapper
import app.news.mapping.NewsMapper
import app.util.NavigationViewModel
import com.branelor.media.news.ui.model.NewsUI
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import schools.repository.SchoolsRepository

/**
 * The news screen's state: the section's articles, whether they are loading, and whether the last
 * load failed.
 */
@HiltViewModel
class NewsViewModel @Inject constructor(
    private val organizationRepository: SchoolsRepository,
    private val newsMapper: NewsMapper,
    private val notificationsMapper: NotificationsMapper
) : NavigationViewModel() {

    private val _news = MutableLiveData<List<NewsUI>>()
    val news: LiveData<List<NewsUI>> = _news
    val isRefreshing = MutableLiveData(false)
    val hasError = MutableLiveData(false)

    init {
        reload(null)
    }

    /** Reads the articles again; a failed call keeps the list shown so far. */
    fun reload(reason: Any?) {
        isRefreshing.value = true
        viewModelScope.launch {
            val result = newsMapper.news()
            if (result is ResourceSuccess) _news.value = result.data.orEmpty()
            hasError.value = result !is ResourceSuccess
            isRefreshing.value = false
        }
    }
}
