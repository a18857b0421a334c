/*
 * Gives the news fragment Hilt's context wrapper, component and view-model factory on top of
 * BaseFragmentVM. The first attach creates the wrapper and resolves the component once, and a
 * later attach to a different activity fails its precondition. getContext and the inflater hand
 * out the stored wrapper, and the component manager is made lazily and thread-safely on first use.
 */
package com.branelor.media.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import newsui.NewsFragmentComponent;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class Hilt_NewsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Held as a plain ContextWrapper, so ensureContext stores the result of createContextWrapper
     * without a cast; once set it is never replaced.
     */
    public ContextWrapper contextWrapper;
    public boolean hiltContextNeeded;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Guards the component lookup so it happens on the first attach only, whichever overload runs.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // contextWrapper is null on the first attach, so the check passes; afterwards the activity
        // behind the wrapper must be the one now given.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper)
                        ==activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected=true;
            // Nothing is injected; the component is only resolved and checked for null.
            NewsFragmentComponent component = (NewsFragmentComponent) generatedComponent();
            NewsFragment fragment = (NewsFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected=true;
            NewsFragmentComponent component = (NewsFragmentComponent) generatedComponent();
            NewsFragment fragment = (NewsFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped around the fragment, not the
        // bare inflater context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field lets the unlocked read see a fully built manager, and the second null
        // test under componentLock keeps creation to one manager.
        if (componentManager==null) {
            synchronized (componentLock) {
                if (componentManager==null) {
                    componentManager=new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContext() {
        if (contextWrapper==null) {
            contextWrapper=FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextNeeded=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: once detached, super.getContext() is null; with hiltContextNeeded false this
        // returns null, with it true it returns the wrapper kept from attach.
        if (super.getContext() ==null&&!hiltContextNeeded) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the one from BaseFragmentVM's chain, so the base factory stays the
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }
}
