/*
 * Holds the suspension state for CollectorHandler.collect: on resume it records the incoming value
 * and calls collect again with null and this continuation.
 */
package app.media.settings;

import flowops.CollectorHandler;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int resultFlags;
    public final CollectorHandler fetchAction;

    public FetchContinuation(CollectorHandler collectorHandler, Continuation continuation) {
        super(continuation);
        this.fetchAction = collectorHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumption by setting the sign bit of resultFlags before the call.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.fetchAction.collect(null, this);
    }
}
