/*
 * Holds the state of a suspended Repository.fetch call: on resume it stores the result, flags
 * label and calls fetch again with itself as the continuation.
 */
package app.behavior;

import repository.Repository;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final Repository repository;

    public SuspendingCallContinuation(Repository repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(null, this);
    }
}
