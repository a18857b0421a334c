package com.branelor.media.settings.ui

import app.auth.LoginRepository
import androidx.lifecycle.viewModelScope
import app.media.settings.MessagesNotificationsCollector
import app.util.NavigationViewModel
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The messages (chat) notification settings screen; a saved preference goes to [loginRepository]
 * (MessagesNotificationsCollector).
 */
@HiltViewModel
class MessagesNotificationsViewModel @Inject constructor(
    @JvmField val loginRepository: LoginRepository
) : NavigationViewModel() {

    /** Sends the class messages' [channel] preference; the answer is kept (MessagesNotificationsCollector). */
    fun setPreference(channel: String, enabled: Boolean) {
        viewModelScope.launch {
            loginRepository.updateNotificationPreference("rooms-chat", channel, enabled).collect {
                (MessagesNotificationsCollector(this@MessagesNotificationsViewModel, null) as suspend (Any?) -> Unit)(it)
            }
        }
    }
}
