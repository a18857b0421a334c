package app.main.coroutines;

/**
 * Continuation that resumes by re-entering FlowEmitter.a with itself.
 */
public final class FlowRelayContinuationC extends vo.c_2 {

    public final FlowEmitter relay;
    public Object result;
    public int label;

    public FlowRelayContinuationC(FlowEmitter parent, to.d_2 cont) {
        super(cont);
        this.relay = parent;
    }

    @Override
    public final Object h(Object res) {
        result = res;
        // Sets only the top bit of label, leaving the lower bits as they were.
        label |= Integer.MIN_VALUE;
        return relay.a(null, this);
    }

}
