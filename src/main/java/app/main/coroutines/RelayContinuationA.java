/*
 * Resume frame for SuspendTask.a that stores the result, marks the label and calls a again with
 * itself.
 */
package app.main.coroutines;

import app.common.SuspendTask;

public final class RelayContinuationA extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final SuspendTask relay;
    public Object result;
    public int label;

    public RelayContinuationA(SuspendTask parent, kotlin.coroutines.Continuation cont) {
        super(cont);
        this.relay = parent;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        result = res;
        // The sign bit flags re-entry.
        label |= Integer.MIN_VALUE;
        return relay.a(null, this);
    }

}
