package app.chat.attachments

import com.branelor.chat.ui.models.AttachmentUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The attachment picked on the thread's attachments screen and the action chosen for it. The
 * screen carries out each emitted action: it opens or shares the file, or deletes the attachment.
 */
class AttachmentStore {

    enum class Action { OPEN, SHARE, DELETE }

    val selectedAttachment = MutableStateFlow<AttachmentUI?>(null)

    /**
     * Holds one pending action without suspending; with no attachment picked nothing is emitted.
     */
    private val mutableActions = MutableSharedFlow<Pair<Action, AttachmentUI>>(extraBufferCapacity = 1)
    val actions: SharedFlow<Pair<Action, AttachmentUI>> = mutableActions.asSharedFlow()

    fun openAttachment() = emit(Action.OPEN)

    fun shareAttachment() = emit(Action.SHARE)

    fun deleteAttachment() = emit(Action.DELETE)

    private fun emit(action: Action) {
        selectedAttachment.value?.let { mutableActions.tryEmit(action to it) }
    }
}
