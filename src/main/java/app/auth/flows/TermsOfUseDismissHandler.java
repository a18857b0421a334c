package app.auth.flows;

import com.branelor.auth.login.ui.TermsOfUseFragment;

import events.Event;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs the fragment action only when the Event holds TRUE. A null Event or a non-true content does
 * nothing.
 */
public final class TermsOfUseDismissHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final TermsOfUseFragment fragment;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Event event = (Event) this.result;
        // getContent is called only on a non-null Event, and its content is cast to Boolean.
        if (ResultUtils.isTrue(event != null ? (Boolean) event.getContent() : null)) {
            // The terms took the sign-in screen's place: accepted, they lead on to the school's
            // view, or the classes the switch asked for, as a finished sign-in does (popping them
            // would leave no screen at all).
            ((com.branelor.app.main.activity.MainActivity) this.fragment.requireActivity()).onSignedIn();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        TermsOfUseDismissHandler handler = (TermsOfUseDismissHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public TermsOfUseDismissHandler(TermsOfUseFragment termsOfUseFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = termsOfUseFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        TermsOfUseDismissHandler termsOfUseDismissHandler = new TermsOfUseDismissHandler(this.fragment, continuation);
        // The emitted Event must be stored here for invokeSuspend to see it.
        termsOfUseDismissHandler.result = object;
        return termsOfUseDismissHandler;
    }
}
