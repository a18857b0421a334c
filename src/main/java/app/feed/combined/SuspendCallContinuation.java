/*
 * Holds the suspension state for a call into SuspendTask: it keeps the resume value and, when
 * resumed, re-enters suspendAction.a with itself as the continuation.
 */
package app.feed.combined;

import app.common.SuspendTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SuspendTask suspendAction;

    public SuspendCallContinuation(SuspendTask suspendTask, Continuation continuation) {
        super(continuation);
        this.suspendAction = suspendTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags to mark this as a resumption rather than a first call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.suspendAction.a(null, this);
    }
}
