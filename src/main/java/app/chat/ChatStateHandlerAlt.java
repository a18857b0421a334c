/*
 * Same flow as ChatStateHandler: create stores a Resource in a fresh instance, invoke runs it at
 * once, and invokeSuspend checks the resume result and calls getData on a success or an error.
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

public final class ChatStateHandlerAlt extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public ChatStateHandlerAlt(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        Object object = this.value;
        // No cast comes before instanceof here, so a value of another type skips both branches
        // when invokeSuspend is reached without going through invoke.
        if (object instanceof ResourceSuccess) {
            ((ResourceSuccess) object).getData();
        }
        if (object instanceof ResourceError) {
            ((ResourceError) object).getData();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // invoke still casts to Resource, so on this route a non-Resource value throws
        // ClassCastException.
        ChatStateHandlerAlt chatStateHandler = (ChatStateHandlerAlt) create((Resource) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        chatStateHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ChatStateHandlerAlt chatStateHandlerAlt = new ChatStateHandlerAlt(continuation);
        chatStateHandlerAlt.value = object;
        return chatStateHandlerAlt;
    }
}
