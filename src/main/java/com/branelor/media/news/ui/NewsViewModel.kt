package com.branelor.media.news.ui

import app.mapping.NotificationsMapper
import app.news.mapping.NewsMapper
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import schools.repository.SchoolsRepository

/**
 * The news screen's state.
 */
@HiltViewModel
class NewsViewModel @Inject constructor(
    private val organizationRepository: SchoolsRepository,
    private val newsMapper: NewsMapper,
    private val notificationsMapper: NotificationsMapper
) : NavigationViewModel()
