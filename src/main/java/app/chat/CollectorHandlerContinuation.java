/*
 * Continuation for CollectorHandler.emit. On resume it saves the result, sets the sign bit of
 * label and re-enters emit with a null value and itself, carrying the step state in result and
 * label.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flowops.CollectorHandler;

public final class CollectorHandlerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CollectorHandler handler;

    public CollectorHandlerContinuation(CollectorHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.handler.emit(null, this);
    }
}
