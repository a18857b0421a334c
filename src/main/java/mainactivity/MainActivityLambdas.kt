package mainactivity

import com.branelor.app.main.activity.MainActivityViewModel
import events.Event
import notificationdevice.DeviceRecord
import session.UserSession

/**
 * Observer bodies of MainActivityViewModel, chosen by [kind]: 0 takes the device's id as the id
 * subscriptions are sent for; 2 shows the selected class's name as the toolbar title.
 */
class MainActivityLambdas(
    private val viewModel: MainActivityViewModel,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.schoolId.value = (value as DeviceRecord).id
            2 -> viewModel.toolbarTitle.value = ((value as Event<*>).peekContent() as UserSession).name
            else -> throw IllegalArgumentException("Unknown observer $kind")
        }
    }
}
