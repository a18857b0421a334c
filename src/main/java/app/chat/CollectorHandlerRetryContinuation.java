/*
 * Has the same fields and resume steps as CollectorHandlerContinuation: it keeps the result, flags
 * label's sign bit, then calls handler.emit with null and itself.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import flowops.CollectorHandler;

public final class CollectorHandlerRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CollectorHandler handler;

    public CollectorHandlerRetryContinuation(CollectorHandler handler, Continuation continuation) {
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
