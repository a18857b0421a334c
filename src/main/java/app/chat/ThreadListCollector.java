/*
 * Flow collector bound to one list of a MessagesThreadDetailsViewModel. Each emitted List is
 * posted to mutableUiState when listIndex is 0, and to mutableAttachments for any other index.
 * emit does no suspending work and returns Unit.
 */
package app.chat;

import com.branelor.chat.ui.MessagesThreadDetailsViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;

public final class ThreadListCollector implements FlowCollector {
    /**
     * Fixed at construction, it decides the target for every value this collector receives.
     */
    public final int listIndex;
    public final MessagesThreadDetailsViewModel viewModel;

    public ThreadListCollector(MessagesThreadDetailsViewModel viewModel, int listIndex) {
        this.listIndex = listIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        MessagesThreadDetailsViewModel viewModel = this.viewModel;
        int listIndex = this.listIndex;
        // Index 0 feeds the message list, any other index the attachment list.
        switch (listIndex) {
            case 0:
                List messageList = (List) object;
                // The inner switch tests the same listIndex, so this path always takes its case 0.
                switch (listIndex) {
                    case 0:
                        viewModel.mutableUiState.postValue(messageList);
                        break;
                    default:
                        viewModel.mutableAttachments.postValue(messageList);
                        break;
                }
                break;
            default:
                // For example, with listIndex 2 emitting [a, b], control takes the outer default
                // and then the inner default, so [a, b] goes to mutableAttachments.
                List attachmentList = (List) object;
                switch (listIndex) {
                    case 0:
                        viewModel.mutableUiState.postValue(attachmentList);
                        break;
                    default:
                        viewModel.mutableAttachments.postValue(attachmentList);
                        break;
                }
                break;
        }
        return unit;
    }
}
