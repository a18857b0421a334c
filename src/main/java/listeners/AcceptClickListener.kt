package listeners

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.branelor.rooms.streams.ui.StreamsFragment

/**
 * The accept button of a notification prompt by [kind]; 6 is the stream screen's: the system's
 * permission prompt the first time, the app's notification settings once it was shown.
 */
class AcceptClickListener(private val kind: Int, private val fragment: StreamsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (kind != 6) return
        val devices = fragment.viewModel.appRepository
        if (devices.isPermissionRequested(Manifest.permission.POST_NOTIFICATIONS)) {
            fragment.settingsLauncher.launch(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
            )
        } else {
            devices.setPermissionRequested(Manifest.permission.POST_NOTIFICATIONS)
            fragment.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
