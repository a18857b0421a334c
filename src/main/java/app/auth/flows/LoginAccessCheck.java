/*
 * Turns a loaded Resource into an access decision for a LoginViewModel flow. An error result, or a
 * success whose list is empty, throws IllegalStateException with a localized message, and anything
 * else completes with Unit. Each invoke builds a fresh copy through create, with the emitted value
 * in result, and runs it at once.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginViewModel;

import java.util.List;

import resource.Resource;
import resource.ResourceError;
import resource.ResourceSuccess;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoginAccessCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted value, set only by create. invokeSuspend casts it to Resource, so a value of any
     * other type fails with ClassCastException.
     */
    public Object result;
    public final LoginViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Resource resource = (Resource) this.result;
        boolean bl = resource instanceof ResourceError;
        LoginViewModel loginViewModel = this.viewModel;
        // Any error result is reported as having no access to any class, whatever data the error
        // carries.
        if (bl) {
            resource.getData();
            throw new IllegalStateException(loginViewModel
                    .getLocalizedString(com.branelor.riodell.R.string.you_dont_have_access_to_any_class)
                    .toString());
        }
        // Only a success with an empty list is reported as having no access to rooms. A non-empty
        // list, or a Resource that is neither error nor success, passes through. A success is
        // assumed to carry a List, because the cast fails otherwise.
        if (resource instanceof ResourceSuccess && ((List) resource.getData()).isEmpty()) {
            throw new IllegalStateException(loginViewModel
                    .getLocalizedString(com.branelor.riodell.R.string.you_dont_have_access_to_rooms)
                    .toString());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emission gets its own instance, so the result field is never shared between
        // emissions.
        LoginAccessCheck loginAccessCheck = (LoginAccessCheck) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // If invokeSuspend throws, the exception propagates out of invoke. Otherwise invoke
        // returns Unit.
        loginAccessCheck.invokeSuspend(unit);
        return unit;
    }

    public LoginAccessCheck(LoginViewModel loginViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = loginViewModel;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LoginAccessCheck loginAccessCheck = new LoginAccessCheck(this.viewModel, continuation);
        loginAccessCheck.result = object;
        return loginAccessCheck;
    }
}
