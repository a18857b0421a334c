/*
 * Hilt base class for the forms fragment that supplies the fragment's injection component and
 * wraps its context so lookups go through Hilt. Each onAttach lets the superclass attach first,
 * then builds the context wrapper once and runs the one-time injection step guarded by the
 * injected flag. generatedComponent lazily creates the component manager under a lock. getContext
 * and the layout inflater hand out the wrapped context, and the default view-model factory is
 * routed through Hilt.
 */
package com.branelor.media.forms.ui;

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

import ka.FormsFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_FormsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {

    /**
     * Created at most once by generatedComponent; volatile so the unlocked first check sees a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Shared by both onAttach overloads so the injection block runs only on the first attach,
     * whichever overload comes first.
     */
    public boolean injected = false;
    public FragmentContextWrapper contextWrapper;
    /**
     * Set together with contextWrapper; when true, getContext keeps returning the wrapper even
     * after the base context has become null.
     */
    public boolean hasHiltContext;

    @CallSuper
    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper from an earlier attach belongs to a different activity, because
        // initComponentContext does not rebuild an existing wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // No members are injected into this fragment
            FormsFragmentInjector injector = (FormsFragmentInjector) generatedComponent();
            // Both casts fail unless the concrete fragment is a FormsFragment and its component
            // implements FormsFragmentInjector.
            FormsFragment fragment = (FormsFragment) this;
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
            FormsFragmentInjector injector = (FormsFragmentInjector) generatedComponent();
            FormsFragment fragment = (FormsFragment) this;
        }
    }

    @CallSuper
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is looked up from the Hilt wrapper built around the superclass inflater, so
        // views inflated by this fragment see the wrapped context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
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
        return componentManager.generatedComponent();
    }

    public final void initComponentContext() {
        if (contextWrapper == null) {
            Context baseContext = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(baseContext, this);
            // Runs after super.onAttach in both callers, so super.getContext is the host context
            // at this point.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
