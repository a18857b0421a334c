package com.branelor.media.settings.ui

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.media.settings.NotificationsClickListener
import app.media.settings.NotificationsLambda
import app.media.settings.collectNotificationsLifecycle
import app.media.settings.collectNotificationsState
import app.permissions.PermissionsManager
import app.media.settings.NotificationsPermissionCallback
import app.media.settings.ShowGroupPickerCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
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

    /** Asks for the notifications permission through the screen's prompt (NotificationsClickListener). */
    val permissionsManager = PermissionsManager()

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
        binding.toolbar.setNavigationOnClickListener(NotificationsClickListener(this, 0))

        // The groups the device receives, counted (or "Not enabled"), and the instruction dialog.
        viewModel.groupsLiveData.observe(viewLifecycleOwner) { groups -> NotificationsLambda(this, 1)(groups.filter { it.enabled }) }
        viewModel.subscriptionUpdate.collectWhenStarted(viewLifecycleOwner) { NotificationsLambda(this, 0)(it) }

        // With the system's notifications off, the groups row asks for them first.
        binding.groupsRow.setOnClickListener(NotificationsClickListener(this, 1))

        binding.root.findViewById<android.view.View>(R.id.timeZoneRow).setOnClickListener(NotificationsClickListener(this, 2))
        binding.root.findViewById<android.view.View>(R.id.announcementsRow).setOnClickListener {
            findNavController().navigate(R.id.action_notifications_to_announcements)
        }
        binding.root.findViewById<android.view.View>(R.id.messagesRow).setOnClickListener {
            findNavController().navigate(R.id.action_notifications_to_messages)
        }
        viewModel.timeZone.collectWhenStarted(viewLifecycleOwner) { timeZone ->
            binding.timeZoneText.text = timeZone
        }
        // The e-mail section: hidden for a signed-out user; its texts.
        viewLifecycleOwner.lifecycleScope.launch { collectNotificationsState(this@NotificationsSettingsFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectNotificationsLifecycle(this@NotificationsSettingsFragment) }
    }

    companion object {
        /** The screen's binding, for the collectors written in Java. */
        @JvmStatic
        fun getBinding(fragment: NotificationsSettingsFragment): NotificationsSettingsFragmentBinding = fragment.binding
    }

    /** The system's notifications are on: the group picker is next. */
    fun onNotificationsEnabled() {
        lifecycleScope.launch(block = ShowGroupPickerCoroutine(this))
    }
}
