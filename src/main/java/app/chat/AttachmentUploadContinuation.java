/*
 * Continuation object for AttachmentUploadCollector.emit. On resume it stores the result, sets the
 * sign bit of label and calls emit again with a null value and itself, so the step state travels
 * in label and result.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import resource.Resource;

public final class AttachmentUploadContinuation extends ContinuationImpl {
    public Resource resource;
    public Object result;
    public int label;
    public final AttachmentUploadCollector collector;

    public AttachmentUploadContinuation(AttachmentUploadCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
