/*
 * Builds a ViewState from the error flag, the message id as its label and the loading flag, wraps
 * it in an Event with false as its second argument, and emits that on the preview view model's
 * viewState. emitMessage reorders its arguments into the constructor's order and emits in one
 * call.
 */
package documents.ui

import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.DocumentPreviewViewModel
import events.Event

internal class PreviewStateEmitter(
    private val viewModel: DocumentPreviewViewModel,
    private val showError: Boolean,
    private val emptyMessageId: Int,
    private val showLoading: Boolean,
) {

    suspend fun emit() {
        viewModel.viewState.emit(
                Event(
                        ViewState(
                                isError = showError,
                                label = emptyMessageId,
                                isLoading = showLoading,
                        ),
                        false,
                ),
        )
    }
}

/** Emits a message of the preview: loading or not, the message, an error or not. */
internal suspend fun emitMessage(viewModel: DocumentPreviewViewModel, showLoading: Boolean, messageId: Int, showError: Boolean) =
    PreviewStateEmitter(viewModel, showError, messageId, showLoading).emit()
