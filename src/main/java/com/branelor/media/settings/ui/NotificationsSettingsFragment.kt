package com.branelor.media.settings.ui

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.media.settings.NotificationSettingsIntentLambda
import app.media.settings.NotificationsPermissionCallback
import app.media.settings.NotificationsToTimezoneListAction
import app.media.settings.ShowGroupPickerCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.util.areNotificationsEnabled
import app.util.collectWhenStarted
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import settingsbinding.NotificationsSettingsFragmentBinding

/**
 * The notification settings: how many groups the device receives (or that the system's
 * notifications are off, with the way to allow them), the notification time zone, and whether class
 * announcements and messages also come by e-mail.
 */
@AndroidEntryPoint
class NotificationsSettingsFragment : Hilt_NotificationsSettingsFragment<NotificationsSettingsFragmentBinding>() {

    override val viewModel: NotificationsViewModel by viewModels()

    /** The same view model, under the name the permission callbacks read. */
    val notificationsViewModel: NotificationsViewModel get() = viewModel

    @Suppress("UNCHECKED_CAST")
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationsPermissionCallback(this, 0) as ActivityResultCallback<Boolean>
    )

    @Suppress("UNCHECKED_CAST")
    val settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        NotificationsPermissionCallback(this, 1) as ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    override fun getLayoutResId() = R.layout.notifications_settings_fragment

    override fun setupObservers() {
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        viewModel.groupsLiveData.observe(viewLifecycleOwner) { groups ->
            val enabled = groups.count { it.enabled }
            binding.groupCountText.text =
                if (!areNotificationsEnabled(NotificationManagerCompat.from(requireContext()))) {
                    getString(R.string.not_enabled)
                } else {
                    resources.getQuantityString(R.plurals.group_count, enabled, enabled)
                }
        }

        // With the system's notifications off, the groups row asks for them first.
        binding.groupsRow.setOnClickListener {
            if (!areNotificationsEnabled(NotificationManagerCompat.from(requireContext()))) {
                NotificationSettingsIntentLambda(this, "android.permission.POST_NOTIFICATIONS", 0).invoke()
            } else {
                onNotificationsEnabled()
            }
        }

        // The time zone row opens the list of time zones (NotificationsClickListener's last kind, which waits for the permission prompt's classes).
        binding.root.findViewById<android.view.View>(R.id.timeZoneRow).setOnClickListener {
            viewModel.navigate(NotificationsToTimezoneListAction(viewModel.timeZone.value))
        }
        binding.root.findViewById<android.view.View>(R.id.announcementsRow).setOnClickListener {
            findNavController().navigate(R.id.action_notifications_to_announcements)
        }
        binding.root.findViewById<android.view.View>(R.id.messagesRow).setOnClickListener {
            findNavController().navigate(R.id.action_notifications_to_messages)
        }
        viewModel.timeZone.collectWhenStarted(viewLifecycleOwner) { timeZone ->
            binding.timeZoneText.text = timeZone
        }
        viewModel.announcementsEmailEnabled.collectWhenStarted(viewLifecycleOwner) { enabled ->
            binding.announcementsEmailStatus.text = getString(if (enabled) R.string.email_on else R.string.email_off)
        }
        viewModel.chatEmailEnabled.collectWhenStarted(viewLifecycleOwner) { enabled ->
            binding.messagesEmailStatus.text = getString(if (enabled) R.string.email_on else R.string.email_off)
        }
    }

    /** The system's notifications are on: the group picker is next. */
    fun onNotificationsEnabled() {
        lifecycleScope.launch(block = ShowGroupPickerCoroutine(this))
    }
}
