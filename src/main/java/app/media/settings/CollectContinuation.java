/*
 * Holds the suspension state for TermsOfUseLoadSuspend.emit: it stores the resume value, then
 * calls emit again with null and itself.
 */
package app.media.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final TermsOfUseLoadSuspend settingsFlow;

    public CollectContinuation(TermsOfUseLoadSuspend settingsFlow, Continuation continuation) {
        super(continuation);
        this.settingsFlow = settingsFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags to flag a resumption before re-entering emit.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.settingsFlow.emit(null, this);
    }
}
