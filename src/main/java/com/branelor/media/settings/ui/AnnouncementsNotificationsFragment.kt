/*
 * Announcement notification settings. bindPreferenceSwitches wires the screen's switches under the
 * "rooms-announcements" key to the login repository, and passes each change to
 * viewModel.setPreference.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import app.media.settings.bindPreferenceSwitches
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import settingsbinding.AnnouncementsNotificationsFragmentBinding

/** The classes' announcements notifications: by push and by e-mail, each switch sent and kept. */
@AndroidEntryPoint
class AnnouncementsNotificationsFragment : Hilt_AnnouncementsNotificationsFragment<AnnouncementsNotificationsFragmentBinding>() {

    override val viewModel: AnnouncementsNotificationsViewModel by viewModels()

    override fun getLayoutResId() = R.layout.announcements_notifications_fragment

    override fun setupObservers() {
        // This key must match the one setPreference sends.
        bindPreferenceSwitches(this, binding.root, "rooms-announcements", viewModel.loginRepository, viewModel::setPreference)
    }
}
