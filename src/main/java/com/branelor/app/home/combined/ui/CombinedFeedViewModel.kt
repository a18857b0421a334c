package com.branelor.app.home.combined.ui

import app.feed.prefs.FeedPreferences
import app.notifications.NotificationRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import notificationdevice.DeviceDependencies
import schools.repository.SchoolsRepository

/**
 * The combined feed screen's state. The screen reloads the feed through [feedPreferences] and
 * reads the notification subscriptions through [notificationRepository].
 */
@HiltViewModel
class CombinedFeedViewModel @Inject constructor(
    private val organizationRepository: SchoolsRepository,
    val feedPreferences: FeedPreferences,
    private val schoolAppRepository: DeviceDependencies,
    val notificationRepository: NotificationRepository,
    private val dispatchers: DispatchersProvider
) : NavigationViewModel()
