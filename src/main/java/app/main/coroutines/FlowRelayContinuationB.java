/*
 * Resume frame for FlowEmitter.a that keeps the resumed value and re-enters a with itself.
 */
package app.main.coroutines;

public final class FlowRelayContinuationB extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FlowEmitter relay;
    public Object result;
    public int label;

    public FlowRelayContinuationB(FlowEmitter parent, kotlin.coroutines.Continuation cont) {
        super(cont);
        this.relay = parent;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        result = res;
        // Setting the sign bit tells a that this frame is resuming.
        label |= Integer.MIN_VALUE;
        return relay.a(null, this);
    }

}
