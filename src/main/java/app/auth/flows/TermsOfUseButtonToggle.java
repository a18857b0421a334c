/*
 * Updates the terms-of-use accept button from an emitted Boolean. The button is enabled only when
 * that value is true and the view model's hasScrolled value is true. While the fragment's binding
 * is null there is no button and nothing changes. invoke unboxes the emitted value before create
 * stores it in the primitive enabled field.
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

public final class TermsOfUseButtonToggle extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Because this is a primitive, the unboxing in invoke and create throws NullPointerException
     * on a null emission.
     */
    public boolean enabled;
    public final TermsOfUseFragment fragment;

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
        boolean bl = this.enabled;
        TermsOfUseFragment termsOfUseFragment = this.fragment;
        FragmentBinding binding = termsOfUseFragment.binding;
        View view;
        if (binding != null) {
            view = (MaterialButton) binding.acceptButton;
        } else {
            view = null;
        }
        if (view != null) {
            // For example, enabled true with hasScrolled false leaves the button disabled, and
            // both true enable it. This handler combines the emitted value with hasScrolled, while
            // TermsOfUseButtonHandler uses isAccepted, so both handlers set the enabled state of
            // the same button.
            view.setEnabled(bl
                    && ResultUtils.isTrue((Boolean) termsOfUseFragment.getViewModel().hasScrolled.getValue()));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // The value is unboxed here and boxed again for create, which unboxes it once more into
        // enabled.
        boolean value = (Boolean) object;
        TermsOfUseButtonToggle toggle = (TermsOfUseButtonToggle) this.create(value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        toggle.invokeSuspend(unit);
        return unit;
    }

    public TermsOfUseButtonToggle(TermsOfUseFragment termsOfUseFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = termsOfUseFragment;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        TermsOfUseButtonToggle termsOfUseButtonToggle = new TermsOfUseButtonToggle(this.fragment, continuation);
        termsOfUseButtonToggle.enabled = (Boolean) object;
        return termsOfUseButtonToggle;
    }
}
