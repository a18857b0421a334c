package com.branelor.app.live_feed.ui

import app.livefeed.data.LiveFeedRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import schools.repository.SchoolsRepository

/**
 * The live-feed screen's state.
 */
@HiltViewModel
class LiveFeedViewModel @Inject constructor(
    private val liveFeedRepository: LiveFeedRepository,
    private val organizationRepository: SchoolsRepository,
    private val dispatchers: DispatchersProvider
) : NavigationViewModel()
