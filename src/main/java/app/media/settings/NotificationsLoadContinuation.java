/*
 * Holds the suspension state for NotificationsViewModel.loadGroups: it keeps the resume value and
 * re-enters loadGroups with itself when resumed.
 */
package app.media.settings;

import com.branelor.media.settings.ui.NotificationsViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NotificationsLoadContinuation extends ContinuationImpl {
    public NotificationsViewModel cachedModel;
    public Object result;
    public int resultFlags;
    public final NotificationsViewModel viewModel;

    public NotificationsLoadContinuation(NotificationsViewModel notificationsViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = notificationsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags to flag a resumption before re-entering.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.viewModel.loadGroups(this);
    }
}
