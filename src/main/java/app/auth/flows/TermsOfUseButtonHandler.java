/*
 * Keeps the terms-of-use accept button in step with a loading flag. For each emitted Boolean, the
 * button is enabled only when the view model's isAccepted value is true and the flag is not true.
 * The button is reached through the fragment's binding, so nothing changes while the binding is
 * null. create stores each emitted value in loading on a fresh instance.
 */
package app.auth.flows;

import android.view.View;

import com.branelor.auth.login.ui.TermsOfUseFragment;
import com.google.android.material.button.MaterialButton;

import app.common.FragmentBinding;
import ph.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TermsOfUseButtonHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted loading flag, set by create. It is read through ResultUtils.isTrue rather than
     * unboxed directly.
     */
    public Object loading;
    public final TermsOfUseFragment fragment;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        Boolean bl = (Boolean) this.loading;
        TermsOfUseFragment termsOfUseFragment = this.fragment;
        FragmentBinding binding = termsOfUseFragment.binding;
        View view;
        if (binding != null) {
            view = (MaterialButton) binding.acceptButton;
        } else {
            view = null;
        }
        if (view != null) {
            // For example, isAccepted true with loading false enables the button. Loading true
            // disables it whatever isAccepted holds.
            view.setEnabled((Boolean) termsOfUseFragment.getViewModel().isAccepted.getValue()
                    && !ResultUtils.isTrue(bl));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Each emitted flag gets its own instance through create.
        TermsOfUseButtonHandler handler = (TermsOfUseButtonHandler) this.create(object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    public TermsOfUseButtonHandler(TermsOfUseFragment termsOfUseFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = termsOfUseFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        TermsOfUseButtonHandler termsOfUseButtonHandler = new TermsOfUseButtonHandler(this.fragment, continuation);
        termsOfUseButtonHandler.loading = object;
        return termsOfUseButtonHandler;
    }
}
