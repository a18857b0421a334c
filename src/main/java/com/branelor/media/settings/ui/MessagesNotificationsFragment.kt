/*
 * Chat notification settings. bindPreferenceSwitches wires the switches under the "rooms-chat" key
 * to the login repository, and passes each change to viewModel.setPreference.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import app.media.settings.bindPreferenceSwitches
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import settingsbinding.MessagesNotificationsFragmentBinding

/** The classes' messages notifications: by push and by e-mail, each switch sent and kept. */
@AndroidEntryPoint
class MessagesNotificationsFragment : Hilt_MessagesNotificationsFragment<MessagesNotificationsFragmentBinding>() {

    override val viewModel: MessagesNotificationsViewModel by viewModels()

    override fun getLayoutResId() = R.layout.messages_notifications_fragment

    override fun setupObservers() {
        // This key must match the one setPreference sends.
        bindPreferenceSwitches(this, binding.root, "rooms-chat", viewModel.loginRepository, viewModel::setPreference)
    }
}
