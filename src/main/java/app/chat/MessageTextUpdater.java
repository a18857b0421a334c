/*
 * Coroutine block that writes one String into the messageText view of the fragment's binding.
 * create makes a new instance with the same fragment and puts the String in value, and invoke runs
 * it at once and returns Unit.
 */
package app.chat;

import app.chat.binding.FragmentMessagesBinding;

import com.branelor.chat.ui.MessagesListFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import ph.ResultUtils;

public final class MessageTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final MessagesListFragment messagesListFragment;

    public MessageTextUpdater(MessagesListFragment messagesListFragment, Continuation continuation) {
        super(2, continuation);
        this.messagesListFragment = messagesListFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // invoke casts to String first, so a non-String value throws ClassCastException before
        // reaching here.
        String text = (String) this.value;
        ((FragmentMessagesBinding) messagesListFragment.getBinding()).messageText.setText(text);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MessageTextUpdater messageTextUpdater = (MessageTextUpdater) create((String) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        messageTextUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the fragment is carried over; the binding is looked up again on each run rather
        // than stored.
        MessageTextUpdater messageTextUpdater = new MessageTextUpdater(messagesListFragment, continuation);
        messageTextUpdater.value = obj;
        return messageTextUpdater;
    }
}
