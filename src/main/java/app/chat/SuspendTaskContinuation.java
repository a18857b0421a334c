package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.common.SuspendTask;

public final class SuspendTaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SuspendTask task;

    public SuspendTaskContinuation(SuspendTask task, Continuation continuation) {
        super(continuation);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags label with its sign bit before calling task.a with null and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.task.a(null, this);
    }
}
