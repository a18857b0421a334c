package app.behavior;

import repository.Repository;

import to.d_2;

import vo.c_2;

public final class SuspendingCallContinuation extends c_2 {
    public int label;
    public Object result;
    public final Repository repository;

    public SuspendingCallContinuation(Repository repository, d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object h(Object obj) {
        this.result = obj;
        // Stores the result and sets the sign bit of label, then re-enters fetch with this
        // continuation as its state.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(null, this);
    }
}
