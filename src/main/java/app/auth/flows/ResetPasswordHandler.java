/*
 * Maps each state of a password-reset request onto a LoginViewModel. A success closes the dialog,
 * posts the reset-success string id and clears loading. An error shows the localized reset-error
 * message. Any other state calls onLoading. Each emitted Resource is handled by a fresh instance
 * that create fills with the value in result.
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

public final class ResetPasswordHandler extends SuspendLambda implements Function2<Object, Object, Object> {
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
            // The same FALSE value closes the dialog through dialogEventLive and ends loading
            // through isLoadingLive.
            Boolean bl = Boolean.FALSE;
            loginViewModel.dialogEventLive.setValue(bl);
            loginViewModel.successEventLive.setValue(com.branelor.riodell.R.string.reset_password_success);
            loginViewModel.isLoadingLive.setValue(bl);
        }
        // This check runs even after the success branch. A Resource matching neither type falls
        // through to the loading branch below.
        boolean error = resource instanceof ResourceError;
        if (error) {
            resource.getData();
            // The error message is looked up from a string resource, so the Resource's own error
            // data is not shown.
            loginViewModel.showErrorMessage(
                    loginViewModel.getLocalizedString(com.branelor.riodell.R.string.reset_password_error).toString(), true);
        }
        // Neither success nor error: the request is still in progress
        if (!error && !success) {
            // For example, a Resource of any subtype other than the two checked above triggers
            // onLoading.
            resource.getData();
            loginViewModel.onLoading();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emission gets its own instance through create.
        ResetPasswordHandler resetPasswordHandler = (ResetPasswordHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        resetPasswordHandler.invokeSuspend(unit);
        return unit;
    }

    public ResetPasswordHandler(LoginViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler(this.viewModel, continuation);
        resetPasswordHandler.result = object;
        return resetPasswordHandler;
    }
}
