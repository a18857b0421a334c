package com.branelor.media.settings.ui

import app.auth.LoginRepository
import app.util.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The messages (chat) notification settings screen; a saved preference goes to [loginRepository]
 * (MessagesNotificationsCollector).
 */
@HiltViewModel
class MessagesNotificationsViewModel @Inject constructor(
    @JvmField val loginRepository: LoginRepository
) : NavigationViewModel()
