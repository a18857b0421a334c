/*
 * Holds the state of one suspended SuspendTask call. On each resume it stores the delivered value,
 * flags the label and calls the task's a method again, passing itself as the continuation.
 */
package app.auth.flows;

import app.common.SuspendTask;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationDelegateG extends ContinuationImpl {
    /**
     * The value delivered by the most recent resume, stored before the task is called again.
     */
    public Object result;
    public int label;
    public final SuspendTask delegate;

    public ContinuationDelegateG(SuspendTask suspendTask, Continuation continuation) {
        super(continuation);
        this.delegate = suspendTask;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Marks the continuation as resumed before re-entering the suspending call
        this.label |= 0x80000000;
        SuspendTask suspendTask = this.delegate;
        // Each resume passes null as the first argument, so the delivered value reaches the task
        // only through the result field.
        return suspendTask.a(null, this);
    }
}
