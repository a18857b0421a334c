/*
 * Applies navigation events to a LoginFragment's navigation controller. A NavigateToDirections
 * event navigates only if the current destination defines the requested action, and otherwise the
 * action id is logged as not found. A NavigateUpEvent pops the back stack, and any other event is
 * ignored. Each event is handled by a fresh instance that create builds with the event stored.
 */
package app.auth.flows;

import com.branelor.auth.login.ui.LoginFragment;

import ph.ResultUtils;
import util.ArgumentUtils;
import app.util.NavigateToDirections;
import app.util.NavigateUpEvent;
import app.util.NavigationEvent;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoginNavigationHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted event, set by create. invokeSuspend casts it to NavigationEvent, so a value of
     * any other type fails with ClassCastException.
     */
    public Object event;
    public final LoginFragment fragment;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        NavigationEvent navigationEvent = (NavigationEvent) this.event;
        boolean navigateTo = navigationEvent instanceof NavigateToDirections;
        LoginFragment loginFragment = this.fragment;
        if (navigateTo) {
            // The action is looked up on the current destination before navigating, because the
            // navigation library throws IllegalArgumentException when navigate is given an action
            // the destination does not define.
            androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(loginFragment).getCurrentDestination();
            androidx.navigation.NavAction action;
            Integer destinationId;
            // A missing current destination and an unknown action both leave destinationId null.
            if (destination != null
                    && (action = destination.getAction(((NavigateToDirections) navigationEvent).directions.getActionId())) != null) {
                destinationId = Integer.valueOf(action.getDestinationId());
            } else {
                destinationId = null;
            }
            // The nullable id is reduced to an int, and the check below tests that int rather than
            // the lookup result.
            int id = ResultUtils.orZero(destinationId);
            // Only navigate when the current destination knows the requested action
            if (ResultUtils.isNotZero(Integer.valueOf(id))) {
                androidx.navigation.fragment.NavHostFragment.findNavController(loginFragment)
                        .navigate(((NavigateToDirections) navigationEvent).directions, ResultUtils.navOptions());
            } else {
                // When the action is not found, this branch only logs at error level, for example
                // "Action: " followed by the id and " not found". The screen stays where it is.
                timber.log.Timber.e(ArgumentUtils.concat("Action: ",
                        ((NavigateToDirections) navigationEvent).directions.getActionId(), " not found"));
            }
        } else if (navigationEvent instanceof NavigateUpEvent) {
            // The boolean returned by popBackStack is ignored, so an empty back stack passes
            // silently.
            androidx.navigation.fragment.NavHostFragment.findNavController(loginFragment).popBackStack();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emitted event gets its own handler instance.
        LoginNavigationHandler handler = (LoginNavigationHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public LoginNavigationHandler(LoginFragment loginFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = loginFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LoginNavigationHandler loginNavigationHandler = new LoginNavigationHandler(this.fragment, continuation);
        loginNavigationHandler.event = object;
        return loginNavigationHandler;
    }
}
