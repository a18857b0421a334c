/*
 * Coroutine block that reacts to one Resource. On success it posts a ReportSubmittedState built
 * from the captured text to the view model's upload progress, on error it posts
 * ThreadDismissEvent.DISMISS, and in both cases it sets isSending to false. create makes a fresh
 * instance that keeps the view model and text, with the Resource in value, and invoke runs it at
 * once.
 */
package app.chat;

import com.branelor.chat.ui.MessagesThreadViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import kotlin.Unit;
import ph.ResultUtils;

public final class MessageTextHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MessagesThreadViewModel model;
    public final String text;

    public MessageTextHandler(MessagesThreadViewModel messagesThreadViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.model = messagesThreadViewModel;
        this.text = str;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Object object2 = this.value;
        // A non-Resource value throws ClassCastException at this cast. A null value skips both
        // branches, so isSending is not reset.
        if ((Resource)object2 instanceof ResourceSuccess) {
            ((Resource)object2).getData();
            // The state carries the text captured at construction.
            model.getUploadProgress().postValue(new ReportSubmittedState(text));
            model.isSending().setValue(false);
        }
        if ((Resource)object2 instanceof ResourceError) {
            ((Resource)object2).getData();
            model.getUploadProgress().postValue(ThreadDismissEvent.DISMISS);
            model.isSending().setValue(false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        MessageTextHandler messageTextHandler = (MessageTextHandler) create((Resource) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        messageTextHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        MessageTextHandler messageTextHandler = new MessageTextHandler(model, text, continuation);
        messageTextHandler.value = object;
        return messageTextHandler;
    }
}
