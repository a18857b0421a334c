/*
 * Applies the result of accepting the terms of use on a TermsOfUseViewModel. It stores a
 * ResourceError built from TRUE, null and -1 in the repository's termsState. It then publishes an
 * Event built from TRUE and false to errorState. The emitted value is not kept, because create
 * builds a new handler from the view model alone.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.TermsOfUseViewModel;

import app.auth.LoginRepository;
import events.Event;
import resource.ResourceError;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TermsOfUseAcceptHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TermsOfUseViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        TermsOfUseViewModel termsOfUseViewModel = this.viewModel;
        LoginRepository loginRepository = termsOfUseViewModel.authRepository;
        // The same TRUE is passed to both the ResourceError and the Event.
        Boolean bl = Boolean.TRUE;
        ResourceError resourceError = new ResourceError(bl, null, -1);
        // termsState is set before errorState is published, so the repository already holds the
        // new state when the event goes out.
        loginRepository.termsState.setValue(resourceError);
        Event event = new Event(bl, false);
        termsOfUseViewModel.errorState.setValue(event);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is passed to create, which ignores it, and only the view model is carried into
        // the new handler.
        TermsOfUseAcceptHandler handler = (TermsOfUseAcceptHandler) this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public TermsOfUseAcceptHandler(TermsOfUseViewModel termsOfUseViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = termsOfUseViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        TermsOfUseAcceptHandler termsOfUseAcceptHandler = new TermsOfUseAcceptHandler(this.viewModel, continuation);
        return termsOfUseAcceptHandler;
    }
}
