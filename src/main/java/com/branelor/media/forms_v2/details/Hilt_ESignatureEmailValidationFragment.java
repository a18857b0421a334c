/*
 * Hilt base class for the e-signature email validation fragment that provides its injection
 * component and a Hilt-wrapped context. Attaching runs the superclass attach first, then creates
 * the context wrapper once and performs the injection step a single time under the injected flag.
 * The component manager is built lazily with double-checked locking. getContext, the layout
 * inflater and the default view-model factory all route through Hilt's wrapper or factory.
 */
package com.branelor.media.forms_v2.details;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import app.forms.ui.ESignatureEmailValidationFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ESignatureEmailValidationFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {

    /**
     * Volatile so a thread taking the unlocked fast path in generatedComponent sees the manager
     * only once it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection pass when both onAttach overloads run or the fragment is
     * attached again.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;
    public boolean hasHiltContext;

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to a new activity would keep the old wrapper, since
        // initComponentContext skips rebuilding; this check fails in that case.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into this fragment
            ESignatureEmailValidationFragmentInjector injector = (ESignatureEmailValidationFragmentInjector) generatedComponent();
            // The casts require the concrete fragment to be an ESignatureEmailValidationFragment
            // and its component to implement the matching injector, or they throw.
            ESignatureEmailValidationFragment fragment = (ESignatureEmailValidationFragment) this;
        }
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into this fragment
            ESignatureEmailValidationFragmentInjector injector = (ESignatureEmailValidationFragmentInjector) generatedComponent();
            ESignatureEmailValidationFragment fragment = (ESignatureEmailValidationFragment) this;
        }
    }

    @CallSuper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // cloneInContext keeps the superclass inflater's factories while swapping in the Hilt
        // context wrapper, so inflated views see the wrapped context.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Each call reads through to the manager; only the manager itself is cached in this class.
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (contextWrapper == null) {
            // Taken from the host context, which is why both onAttach overloads call
            // super.onAttach before this method.
            Context baseContext = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before any attach, with no host context and the flag false, null is returned; once
        // attached the wrapper is returned, and after detach it keeps being returned only if
        // hasHiltContext was set true.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is handed to Hilt as the delegate its factory wraps, so view
        // models Hilt does not provide still resolve through it.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
