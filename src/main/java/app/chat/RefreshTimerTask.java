/*
 * Timer task that posts to the snackbar message whether the typing state is true and count lies
 * from 5 through 5000.
 */
package app.chat;

import androidx.lifecycle.MutableLiveData;

import com.branelor.chat.ui.MessagesThreadViewModel;

import java.util.TimerTask;

import ph.ResultUtils;

public final class RefreshTimerTask extends TimerTask {
    public final MessagesThreadViewModel viewModel;
    public final int count;

    public RefreshTimerTask(MessagesThreadViewModel messagesThreadViewModel, int count) {
        this.viewModel = messagesThreadViewModel;
        this.count = count;
    }

    @Override
    public final void run() {
        MessagesThreadViewModel messagesThreadViewModel = this.viewModel;
        MutableLiveData snackbarMessage = messagesThreadViewModel.getSnackbarMessage();
        boolean isTyping = ResultUtils.orFalse((Boolean) messagesThreadViewModel.getTypingState().getValue());
        int count = this.count;
        // For example, while typing, a count of 4 or 5001 posts false, and a count of 5 or 5000
        // posts true.
        boolean isShown = isTyping && 5 <= count && count < 5001;
        // Uses postValue because run executes on the Timer's thread, not on the main thread.
        snackbarMessage.postValue(isShown);
    }
}
