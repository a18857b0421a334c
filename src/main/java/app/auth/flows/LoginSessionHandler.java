/*
 * Handles the result of a session check for a LoginViewModel. On success it submits the email
 * remembered in the repository's preferences through submitCode. On error it clears the session
 * and throws IllegalStateException with a localized session-expired message. Any other Resource
 * completes with Unit.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginViewModel;

import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoginSessionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted Resource, set by create and cast in invokeSuspend.
     */
    public Object result;
    public final LoginViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Resource resource = (Resource) this.result;
        boolean success = resource instanceof ResourceSuccess;
        LoginViewModel loginViewModel = this.viewModel;
        if (success) {
            resource.getData();
            // When nothing is stored under "remembered_email", submitCode receives null.
            loginViewModel.submitCode(loginViewModel.authRepository.preferences.getString("remembered_email", null));
        }
        // A success also reaches this check, and because it is not an error it returns here after
        // submitCode.
        if (!(resource instanceof ResourceError)) {
            return Unit.INSTANCE;
        }
        resource.getData();
        // The session is cleared before the exception is thrown, so the clear is started even
        // though the handler then fails.
        loginViewModel.authRepository.clearSession(androidx.lifecycle.ViewModelKt.getViewModelScope(loginViewModel));
        throw new IllegalStateException(loginViewModel
                .getLocalizedString(com.branelor.riodell.R.string.session_expired_error)
                .toString());
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emission runs on a fresh instance built by create.
        LoginSessionHandler loginSessionHandler = (LoginSessionHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loginSessionHandler.invokeSuspend(unit);
        return unit;
    }

    public LoginSessionHandler(LoginViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LoginSessionHandler loginSessionHandler = new LoginSessionHandler(this.viewModel, continuation);
        loginSessionHandler.result = object;
        return loginSessionHandler;
    }
}
