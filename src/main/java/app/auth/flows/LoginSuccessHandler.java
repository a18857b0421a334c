/*
 * Handles a login form result for a LoginViewModel. Only a success posts the form-success string
 * id to successEventLive and then sets isLoadingLive to false. Any other Resource leaves both
 * untouched, and the handler always completes with Unit.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginViewModel;

import resource.Resource;
import resource.ResourceSuccess;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoginSuccessHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted Resource, set by create. invokeSuspend casts it to Resource, so a value of any
     * other type fails with ClassCastException.
     */
    public Object result;
    public final LoginViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Resource resource = (Resource) this.result;
        if (resource instanceof ResourceSuccess) {
            // The success data is read but not used.
            resource.getData();
            LoginViewModel loginViewModel = this.viewModel;
            loginViewModel.successEventLive.setValue(com.branelor.riodell.R.string.form_success);
            loginViewModel.isLoadingLive.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emission gets its own instance through create, which copies the view model and
        // stores the value.
        LoginSuccessHandler loginSuccessHandler = (LoginSuccessHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loginSuccessHandler.invokeSuspend(unit);
        return unit;
    }

    public LoginSuccessHandler(LoginViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LoginSuccessHandler loginSuccessHandler = new LoginSuccessHandler(this.viewModel, continuation);
        loginSuccessHandler.result = object;
        return loginSuccessHandler;
    }
}
