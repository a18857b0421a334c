/*
 * Runs uploadFileCoroutine as a coroutine body, using a label-driven state machine. invoke makes a
 * fresh copy bound to the given continuation and starts it at label 0. Label 0 calls the upload
 * with the captured fragment, stream and uri. If that call suspends, the later resume enters label
 * 1, which finishes with Unit.
 */
package app.chat;

import android.net.Uri;

import com.branelor.chat.ui.MessagesThreadFragment;

import java.io.InputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ph.ResultUtils;

/**
 * Uploads the picked file's opened stream into the thread (UploadFileCoroutine), launched by
 * AttachmentUploader.
 */
public final class AttachmentStreamTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public int label;
    public final MessagesThreadFragment fragment;
    public final InputStream inputStream;
    public final Uri uri;

    public AttachmentStreamTask(MessagesThreadFragment fragment, InputStream inputStream, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.inputStream = inputStream;
        this.uri = uri;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultUtils.throwOnFailure(object);
                // The label is set before the call, so a resume after suspension lands in case 1
                // and does not start the upload again.
                this.label = 1;
                if (UploadFileCoroutineKt.uploadFileCoroutine(this.fragment, this.inputStream, this.uri, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                ResultUtils.throwOnFailure(object);
                return Unit.INSTANCE;
            default:
                // Any label other than 0 or 1 is an invalid state and throws.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a CoroutineScope, or the cast throws.
        return ((AttachmentStreamTask) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each call gets a new instance with label 0, and the scope is kept in value.
        AttachmentStreamTask task = new AttachmentStreamTask(this.fragment, this.inputStream, this.uri, continuation);
        task.value = object;
        return task;
    }
}
