package com.branelor.media.settings.ui

import app.auth.LoginRepository
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The announcements notification settings screen, the counterpart of
 * [MessagesNotificationsViewModel].
 */
@HiltViewModel
class AnnouncementsNotificationsViewModel @Inject constructor(
    @JvmField val loginRepository: LoginRepository
) : NavigationViewModel()
