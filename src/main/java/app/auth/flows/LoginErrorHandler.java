/*
 * Reports a failure caught from a login flow on a LoginViewModel. Variant 0 clears the stored
 * session in the view model's scope, while every other variant marks the user as logged out. Both
 * paths then show the throwable's message as an error. invoke forwards to resumeWithError, which
 * builds a new handler with error set and runs it immediately.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginViewModel;

import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LoginErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * The throwable to report, assigned by resumeWithError before invokeSuspend runs.
     * invokeSuspend calls getMessage on it, so it must be set first.
     */
    public Throwable error;
    // Selects which of the two error paths this handler runs
    public final int variant;
    public final LoginViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        // A throwable whose message is null is shown as this empty string.
        String fallback = "";
        LoginViewModel loginViewModel = this.viewModel;
        switch (variant) {
            case 0: {
                ResultUtils.throwOnFailure(object);
                Throwable throwable = this.error;
                loginViewModel.authRepository.clearSession(androidx.lifecycle.ViewModelKt.getViewModelScope(loginViewModel));
                String message = throwable.getMessage();
                // Both paths pass true as the second argument to showErrorMessage.
                loginViewModel.showErrorMessage(message != null ? message : fallback, true);
                return unit;
            }
            // Any variant other than 0 takes this path. For example, a handler built with 1 or 7
            // marks the user as logged out instead of clearing the session.
            default: {
                ResultUtils.throwOnFailure(object);
                Throwable throwable = this.error;
                loginViewModel.authRepository.setLoggedIn(false);
                String message = throwable.getMessage();
                loginViewModel.showErrorMessage(message != null ? message : fallback, true);
                return unit;
            }
        }
    }

    @Override
    public final Object invoke(Object collector, Object throwable, Object continuation) {
        // Both branches make the same call, and the variant takes effect only inside
        // resumeWithError. The collector argument is not used.
        switch (this.variant) {
            case 0:
                return this.resumeWithError((Throwable) throwable, (Continuation) continuation);
            default:
                return this.resumeWithError((Throwable) throwable, (Continuation) continuation);
        }
    }

    /**
     * The given continuation becomes the completion of the new handler. The method returns Unit
     * after that handler has run, and any exception it throws propagates.
     */
    public final Object resumeWithError(Throwable throwable, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        LoginViewModel loginViewModel = this.viewModel;
        switch (variant) {
            case 0: {
                LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginViewModel, continuation, 0);
                loginErrorHandler.error = throwable;
                loginErrorHandler.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Every non-zero variant is narrowed to 1 here. For example, variant 3 produces a
                // variant-1 handler, which follows the same path in invokeSuspend.
                LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginViewModel, continuation, 1);
                loginErrorHandler.error = throwable;
                loginErrorHandler.invokeSuspend(unit);
                return unit;
            }
        }
    }

    public LoginErrorHandler(LoginViewModel loginViewModel, Continuation continuation, int n) {
        // An arity of 3 matches the three arguments that invoke receives.
        super(3, continuation);
        this.variant = n;
        this.viewModel = loginViewModel;
    }
}
