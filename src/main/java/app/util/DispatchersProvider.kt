package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that repositories and use cases switch to, in one place. */
open class DispatchersProvider {
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val main: CoroutineDispatcher = Dispatchers.Main
    open val default: CoroutineDispatcher = Dispatchers.Default

    companion object {
        /** The instruction dialog under the name NotificationsLambda calls it by (InstructionDialog.safeShow). */
        fun showInstructionDialog(manager: androidx.fragment.app.FragmentManager, title: String, message: String, onDismiss: () -> Any?) =
            com.branelor.core_ui.InstructionDialog.safeShow(manager, title, message, onDismiss)
    }
}
