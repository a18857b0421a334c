/*
 * Coroutine block that reacts to one Resource from flagging a message. On success it sets a
 * ReportSubmittedState for the message's id, on error it sets ThreadDismissEvent.DISMISS as the
 * dialog state, and in both cases it clears isSending. create builds a fresh instance with the
 * same view model and message and puts the new Resource in value, and invoke runs it at once.
 */
package app.chat;

import com.branelor.chat.ui.MessagesThreadViewModel;
import com.branelor.chat.ui.models.MessageUI;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import kotlin.Unit;
import ph.ResultUtils;

public final class MessageFlagHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MessagesThreadViewModel model;
    public final MessageUI message;

    public MessageFlagHandler(MessagesThreadViewModel messagesThreadViewModel, MessageUI messageUi, Continuation continuation) {
        super(2, continuation);
        this.model = messagesThreadViewModel;
        this.message = messageUi;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Object object2 = this.value;
        // The cast precedes instanceof, so a non-Resource value throws ClassCastException. A null
        // value matches no branch and leaves both the dialog state and isSending as they were.
        if ((Resource)object2 instanceof ResourceSuccess) {
            ((Resource)object2).getData();
            model.getDialogState().setValue(new ReportSubmittedState(message.getId()));
            // In both branches the dialog state is set before isSending is cleared.
            model.isSending().setValue(false);
        }
        if ((Resource)object2 instanceof ResourceError) {
            ((Resource)object2).getData();
            model.getDialogState().setValue(ThreadDismissEvent.DISMISS);
            model.isSending().setValue(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        MessageFlagHandler messageFlagHandler = (MessageFlagHandler) create((Resource) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        messageFlagHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        MessageFlagHandler messageFlagHandler = new MessageFlagHandler(model, message, continuation);
        messageFlagHandler.value = object;
        return messageFlagHandler;
    }
}
