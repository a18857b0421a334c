/*
 * Continuation for SuspendAction.run that saves the resume value and calls run again with null and
 * itself.
 */
package app.media.settings;

import documents.ui.SuspendAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final SuspendAction repository;

    public SaveContinuation(SuspendAction suspendAction, Continuation continuation) {
        super(continuation);
        this.repository = suspendAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of resultFlags is set to mark the call as a resumption.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.repository.run(null, this);
    }
}
