/*
 * Runs as a coroutine block that scrolls the thread fragment's message list to position 0. invoke
 * builds a fresh copy through create with the new continuation, then runs invokeSuspend with Unit.
 * The block finishes at once without suspending.
 */
package chat;

import com.branelor.chat.ui.MessagesThreadFragment;

/** Scrolls the thread to its newest message, the list's bottom end (t_2 case 8's MessageEvent.Scroll). */
public final class ScrollMessagesBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MessagesThreadFragment fragment;

    public ScrollMessagesBlock(MessagesThreadFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each run gets its own instance tied to the same fragment.
        return new ScrollMessagesBlock(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ScrollMessagesBlock) create(obj, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ph.ResultUtils.throwOnFailure(obj);
        // Needs the fragment's binding to exist when the block runs.
        this.fragment.getBinding().getMessagesRecyclerView().scrollToPosition(0);
        return kotlin.Unit.INSTANCE;
    }
}
