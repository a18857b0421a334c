/*
 * Loads the section's pages when created and again on each retry. The first page's content goes
 * out through pageContent, and any failure message goes out through errorMessage. loading is true
 * from the start of each load until the repository call returns. pageContentLive, loadingState and
 * errorState are the same LiveData objects as pageContent, loading and errorMessage. A value set
 * on one is therefore seen through the other.
 */
package com.branelor.media.pages.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import base.BaseViewModel

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import schools.repository.SchoolsRepository

import app.pages.data.PagesRepository

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import resource.ResourceSuccess

class PagesViewModel(
    val pagesRepository: PagesRepository,
    organizationRepository: SchoolsRepository,
) : BaseViewModel() {

    val organizationPrimary = organizationRepository.primaryColor.filterNotNull().map { it }.asLiveData()
    val organizationSecondary = organizationRepository.secondaryColor.filterNotNull().map { it }.asLiveData()

    val pageContent: MediatorLiveData<String> = MediatorLiveData()
    val pageContentLive: MediatorLiveData<String> = pageContent

    val loading = MutableLiveData(false)
    val loadingState = loading

    val errorMessage = MutableLiveData<String>()
    val errorState = errorMessage

    init {
        load()
    }

    /** Reads the section's pages and shows the first one's web page, or the error message. */
    fun load() {
        viewModelScope.launch {
            loading.value = true
            val result = pagesRepository.getPages()
            if (result is ResourceSuccess) {
                // An empty or missing pages list keeps the previous content and sets no error.
                result.data?.pages?.firstOrNull()?.let { pageContent.value = it.content }
            } else {
                // Every result that is not ResourceSuccess counts as a failure, and its message
                // goes to the fragment's toast.
                errorMessage.value = result.message
            }
            loading.value = false
        }
    }

    override fun retry() = load()
}
