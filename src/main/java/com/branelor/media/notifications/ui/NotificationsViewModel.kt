/*
 * Builds paged notifications, using the repository as the data source factory, and gathers them
 * into a Listing. LivePagedListBuilder produces the page list. The network and initial-load states
 * use switchMap on the factory's current source, so after an invalidate they follow the new
 * source. Refresh invalidates the current source, and retry asks it to retry. Both do nothing
 * until the factory has published a source.
 */
package com.branelor.media.notifications.ui


import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import base.BaseViewModel

import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

import app.notifications.repository.NotificationsRepository

import schools.repository.SchoolsRepository

import paging.Listing

class NotificationsViewModel(
    organizationRepository: SchoolsRepository,
    notificationsDataSourceFactory: NotificationsRepository,
) : BaseViewModel() {
    /**
     * filterNotNull drops null colors, so observers only ever receive a real color value.
     */
    val organizationPrimary = organizationRepository.primaryColor.filterNotNull().map { it }.asLiveData()
    val organizationSecondary = organizationRepository.secondaryColor.filterNotNull().map { it }.asLiveData()

    val dataSourceFactory = notificationsDataSourceFactory
    /**
     * Pages hold 20 items, and the next page is requested 20 items before the end. The first load
     * asks for 60 items, which is three pages. With placeholders off, the list size is exactly the
     * number of loaded items.
     */
    val pagingResult = Listing(
        LivePagedListBuilder(
            dataSourceFactory,
            PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(60)
                .build()
        ).build(),
        dataSourceFactory.sourceLiveData.switchMap { it.networkState },
        dataSourceFactory.sourceLiveData.switchMap { it.initialLoad },
        { dataSourceFactory.sourceLiveData.value?.invalidate() },
        { dataSourceFactory.sourceLiveData.value?.retry() },
        // The sources load on paging's executor and keep no coroutine jobs to clear.
        {},
    )

    val pagedList = pagingResult.pagedList
    val refreshState = pagingResult.refreshState
    override fun retry() = pagingResult.retry.invoke()
}
