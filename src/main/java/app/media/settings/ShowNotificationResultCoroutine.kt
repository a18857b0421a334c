/*
 * Applies a subscription change and reports the outcome. On success it calls k0 on the dialog.
 * When the returned message id passes isNotZero, it also shows a snackbar on the fragment's root.
 * On error it shows a snackbar on the dialog's view and calls showSaveError with the save label.
 */
package app.media.settings

import android.view.View
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.riodell.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import app.navigation.NotificationItem
import resource.ResourceError
import resource.ResourceSuccess
import app.util.showSnackbar
import util.isNotZero
import util.orZero

/** Coroutine implementations extracted from NotificationsSettingsFragment. */
class ShowNotificationResultCoroutine(
    private val fragment: NotificationsSettingsFragment,
    private val notifications: List<NotificationItem>,
    private val selected: List<NotificationItem>,
    private val dialog: SelectionBottomSheetDialog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = fragment.viewModel.updateSubscriptions(notifications, selected)
        if (result is ResourceSuccess<*>) {
            val messageRes = (result.data as Number).toInt()
            dialog.k0()
            if (isNotZero(messageRes)) {
                showSnackbar(fragment.binding.root, messageRes, false)
            }
        }
        // The two checks are separate ifs, so a result of neither type changes nothing. The error
        // snackbar is skipped when the dialog has no view, but showSaveError still runs.
        if (result is ResourceError<*>) {
            val errorRes = result.data as Int?
            val view: View? = dialog.view
            if (view != null) {
                showSnackbar(view, orZero(errorRes), true)
            }
            val dialogActionText = fragment.getString(R.string.save)
            dialog.showSaveError(dialogActionText, null)
        }
    }
}
