/*
 * Coroutine block that opens the picked attachment's Uri through the fragment's ContentResolver.
 * It then launches an AttachmentStreamTask with that stream on the main dispatcher, in the
 * receiving scope. create makes a fresh instance that holds the scope in value, and invoke runs it
 * at once and returns Unit.
 */
package app.chat;

import android.net.Uri;

import com.branelor.chat.ui.MessagesThreadFragment;

import java.io.InputStream;

import kotlin.coroutines.Continuation;
import coroutines.builders.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ph.ResultUtils;

public final class AttachmentUploader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The CoroutineScope given to create; invokeSuspend launches the follow-up task in it.
     */
    public Object value;
    public final MessagesThreadFragment fragment;
    public final Uri uri;

    public AttachmentUploader(MessagesThreadFragment fragment, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        try {
            ResultUtils.throwOnFailure(object);
            CoroutineScope scope = (CoroutineScope) this.value;
            MessagesThreadFragment messagesThreadFragment = this.fragment;
            // openInputStream throws FileNotFoundException for a Uri it cannot open, and the catch
            // below rethrows that unchanged.
            InputStream inputStream = messagesThreadFragment.requireContext().getContentResolver().openInputStream(this.uri);
            // Throws NullPointerException if the view model's dispatchers is null, before the
            // launch.
            messagesThreadFragment.getThreadViewModel().dispatchers.getClass();
            // This method does not close the stream; it passes the stream, still open, to
            // AttachmentStreamTask together with the Uri.
            Preconditions.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), 0, new AttachmentStreamTask(messagesThreadFragment, inputStream, this.uri, null), 2);
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets the catch block end without a
            // value.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        AttachmentUploader attachmentUploader = (AttachmentUploader) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        attachmentUploader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        AttachmentUploader attachmentUploader = new AttachmentUploader(this.fragment, this.uri, continuation);
        attachmentUploader.value = object;
        return attachmentUploader;
    }

    // Rethrows checked exceptions (such as a missing file) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
