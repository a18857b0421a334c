/*
 * Guards a loaded Resource for a LoginViewModel flow. An error result throws IllegalStateException
 * with the localized no-class-access message, and any other Resource completes with Unit. Each
 * emission runs on a fresh instance that create builds with the emitted value in result.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginViewModel;

import resource.Resource;
import resource.ResourceError;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoClassAccessHandlerA extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted value, set by create. invokeSuspend casts it to Resource, so any other type
     * fails with ClassCastException.
     */
    public Object result;
    public final LoginViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Resource resource = (Resource) this.result;
        // Unlike LoginAccessCheck, this handler never inspects the contents of a success, so a
        // success with an empty list passes.
        if (resource instanceof ResourceError) {
            resource.getData();
            throw new IllegalStateException(this.viewModel
                    .getLocalizedString(com.branelor.riodell.R.string.you_dont_have_access_to_any_class)
                    .toString());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emission gets its own instance, so the result field is not shared between
        // emissions.
        NoClassAccessHandlerA handler = (NoClassAccessHandlerA) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public NoClassAccessHandlerA(LoginViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        NoClassAccessHandlerA noClassAccessHandlerA = new NoClassAccessHandlerA(this.viewModel, continuation);
        noClassAccessHandlerA.result = object;
        return noClassAccessHandlerA;
    }
}
