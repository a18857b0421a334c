/*
 * Runs one action on the feed's notification prompt or filter, chosen by mode. Modes 0 and 1 hide
 * the prompt and set the not_now_notifications flag. Mode 2 asks for permission, or opens the
 * settings screen where no runtime permission exists. Any other mode, such as 3 from the filter
 * dialog, clears the selected filter.
 */
package app.feed.combined

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import com.branelor.app.home.combined.ui.CombinedFeedFragment

/**
 * [mode] 0 and 1 dismiss the permission prompt, 2 asks for the notification
 * permission, any other value clears the selected filter.
 */
class NotificationPermissionAction(
    private val fragment: CombinedFeedFragment,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        fragment.run {
            when (mode) {
                0 -> {
                    binding.permissionView.visibility = View.GONE
                    sharedMenuViewModel.refresh()
                    // With this flag set, PersonalizeNotificationsCoroutine later shows the prompt
                    // in its small form instead of with the large drawable.
                    viewModel.flags.set("not_now_notifications", true)
                }

                1 -> {
                    binding.permissionView.visibility = View.GONE
                    viewModel.flags.set("not_now_notifications", true)
                }

                2 -> {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions
                    // go to the app's notification settings screen instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        val intent = Intent()
                        // From API 26 the package goes in the standard EXTRA_APP_PACKAGE. Below
                        // that, the package name and uid go in the "app_package" and "app_uid"
                        // extras.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                requireActivity().packageName
                            )
                        } else {
                            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            intent.putExtra(
                                "app_package",
                                requireActivity().packageName
                            )
                            intent.putExtra(
                                "app_uid",
                                requireActivity().applicationInfo.uid
                            )
                        }
                        // The result comes back to the callback tied to settingsLauncher, which
                        // checks the notification state again.
                        settingsLauncher.launch(intent)
                    }
                }

                else -> viewModel.selectFilter(null)
            }
        }
    }
}
