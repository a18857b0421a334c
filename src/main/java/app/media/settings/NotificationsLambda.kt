/*
 * Handles callbacks for the notifications settings screen, choosing its behaviour by the index
 * given at construction. Index 0 may show a one-time instruction dialog. Index 1 writes the
 * notification group count, or a not-enabled message, into the group count text. Any other index
 * treats the value as a string and opens a notifications permission dialog, passing that string
 * and a case number to NotificationSettingsIntentLambda as the dialog's callback.
 */
package app.media.settings

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.lambda.LambdaDispatch
import app.util.DispatchersProvider
import app.util.PermissionDialogs
import app.util.areNotificationsEnabled
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.riodell.R

class NotificationsLambda(
    private val fragment: NotificationsSettingsFragment,
    private val index: Int,
) : Function1<Any?, Unit> {

    /**
     * Maps the construction index to a case number: 2 gives case 0, and every other index gives
     * case 1.
     */
    fun showPermissionDialog(s: String) {
        when (index) {
            2 -> showPermissionDialog(s, 0)
            else -> showPermissionDialog(s, 1)
        }
    }

    private fun showPermissionDialog(s: String, caseIndex: Int) {
        val manager: FragmentManager = fragment.parentFragmentManager
        val s1 = fragment.getString(R.string.never_miss_updates_text_title)
        val s2 = fragment.getString(R.string.receive_important_updates_text)
        val context: Context = fragment.requireContext()
        PermissionDialogs.show(
            manager, s1, s2,
            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.notifications_big_dialog_img),
            fragment.getString(R.string.allow_notifications_text),
            fragment.getString(R.string.not_now),
            NotificationSettingsIntentLambda(fragment, s, caseIndex)
        )
    }

    /**
     * The argument's expected type depends on the index: Boolean for 0, List for 1 and String
     * otherwise. A value of another type throws ClassCastException.
     */
    override fun invoke(o: Any?) {
        when (index) {
            0 -> {
                val b = o as Boolean
                // The dialog appears only while the configure_settings_seen preference is false or
                // absent.
                if (!fragment.viewModel.settingsPreferences.preferences.getBoolean("configure_settings_seen", false)) {
                    val manager: FragmentManager = fragment.parentFragmentManager
                    val s = fragment.getString(R.string.configure_settings)
                    val s1 = fragment.getString(R.string.customize_settings_message)
                    DispatchersProvider.showInstructionDialog(manager, s, s1, LambdaDispatch(1, fragment))
                }
            }
            1 -> {
                val list = o as List<*>
                val groupCountText: TextView = fragment.binding.groupCountText
                val context: Context = fragment.requireContext()
                val notificationManager = androidx.core.app.NotificationManagerCompat.from(context)
                // When notifications are disabled, the text says so whatever the list holds.
                // Otherwise a list of 3 yields the group_count plural for quantity 3.
                val string: String = if (!areNotificationsEnabled(notificationManager)) {
                    fragment.resources.getString(R.string.not_enabled)
                } else {
                    val size = list.size
                    fragment.resources.getQuantityString(R.plurals.group_count, size, size)
                }
                groupCountText.text = string
            }
            2 -> showPermissionDialog(o as String)
            else -> showPermissionDialog(o as String)
        }
    }
}
