package app.media.settings

import androidx.lifecycle.lifecycleScope
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch
import app.navigation.NotificationItem

/** Lambda implementations extracted from NotificationsSettingsFragment. */
class DialogSelectionLambda(
    private val fragment: NotificationsSettingsFragment,
    private val groups: ArrayList<NotificationItem>,
    private val dialog: SelectionBottomSheetDialog,
) : Function2<List<NotificationItem>, List<NotificationItem>, Unit> {

    /**
     * The update gets the groups ticked when the dialog opened, p1, and the new selection p2:
     * the groups only in p1 are unsubscribed, those only in p2 subscribed.
     */
    override fun invoke(p1: List<NotificationItem>, p2: List<NotificationItem>) {
        // Runs in lifecycleScope, so the update is cancelled once the fragment's lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch(
            block = ShowNotificationResultCoroutine(
                fragment = fragment,
                notifications = p1,
                selected = p2,
                dialog = dialog,
            ),
        )
    }
}
