package com.branelor.media.settings.ui

import app.auth.LoginRepository
import androidx.lifecycle.viewModelScope
import app.util.NavigationViewModel
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The announcements notification settings screen, the counterpart of
 * [MessagesNotificationsViewModel].
 */
@HiltViewModel
class AnnouncementsNotificationsViewModel @Inject constructor(
    @JvmField val loginRepository: LoginRepository
) : NavigationViewModel() {

    /** Sends the class announcements' [channel] preference; the answer is kept. */
    fun setPreference(channel: String, enabled: Boolean) {
        viewModelScope.launch {
            loginRepository.updateNotificationPreference("rooms-announcements", channel, enabled).collect {
                if (it is ResourceSuccess) loginRepository.keepPreference(it.data!!)
            }
        }
    }
}
