package app.main.coroutines;

import m1.SuspendTask;

/**
 * Continuation that resumes by re-entering relay.a with itself; no other state is kept here.
 */
public final class RelayContinuationA extends vo.c_2 {

    public final SuspendTask relay;
    public Object result;
    public int label;

    public RelayContinuationA(SuspendTask parent, to.d_2 cont) {
        super(cont);
        this.relay = parent;
    }

    @Override
    public final Object h(Object res) {
        result = res;
        // Sets only the top bit, so label is negative after any resume while its lower bits stay
        // as they were.
        label |= Integer.MIN_VALUE;
        return relay.a(null, this);
    }

}
