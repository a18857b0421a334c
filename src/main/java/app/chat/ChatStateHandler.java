/*
 * Coroutine block run with one Resource. create makes a new instance that holds the Resource in
 * value, and invoke runs that instance straight away. invokeSuspend checks the resume result, then
 * calls getData on a success or an error.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import kotlin.Unit;
import ph.ResultUtils;

public final class ChatStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public ChatStateHandler(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        Object object = this.value;
        // The cast runs before instanceof, so a non-Resource value throws ClassCastException. A
        // null value passes the cast and matches neither branch.
        if ((Resource)object instanceof ResourceSuccess) {
            ((Resource)object).getData();
        }

        if ((Resource)object instanceof ResourceError) {
            ((Resource)object).getData();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Always returns Unit, since invokeSuspend here never suspends.
        ChatStateHandler chatStateHandler = (ChatStateHandler) create((Resource) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        chatStateHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ChatStateHandler chatStateHandler = new ChatStateHandler(continuation);
        chatStateHandler.value = object;
        return chatStateHandler;
    }
}
