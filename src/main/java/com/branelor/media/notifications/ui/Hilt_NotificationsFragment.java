/*
 * Gives the notifications fragment Hilt's context wrapper, component and view-model factory on top
 * of BaseFragmentVM. The first attach creates the wrapper and resolves the component once, and the
 * injected flag blocks a repeat. getContext and onGetLayoutInflater hand out that wrapper. The
 * component manager is created lazily under componentLock on first use, and getContext returns
 * null before the first attach.
 */
package com.branelor.media.notifications.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import notificationsui.NotificationsFragmentComponent;

public abstract class Hilt_NotificationsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Created once by ensureContext from the attach context and cast to FragmentContextWrapper; it
     * is kept after detach.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix on wrapper creation; when true, getContext returns the
     * wrapper even after the plain context is gone.
     */
    public boolean hiltContextNeeded;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Flipped on the first attach so the component is fetched once per fragment instance.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, when no wrapper exists yet; a later attach must
        // find the same activity behind the wrapper, since the wrapper stays tied to the first
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper)
                        ==activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected=true;
            // Nothing is injected; the component is only resolved and checked for null.
            NotificationsFragmentComponent component = (NotificationsFragmentComponent) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected=true;
            NotificationsFragmentComponent component = (NotificationsFragmentComponent) generatedComponent();
            NotificationsFragment fragment = (NotificationsFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views see a context wrapped around this fragment instead of the bare inflater
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read skips the lock once the manager exists, and the second test under
        // componentLock stops a second manager from being made by a racing thread.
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
            contextWrapper=(ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextNeeded=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Example: before the first attach both the plain context and hiltContextNeeded are unset,
        // so null is returned; after an attach with the fix disabled the wrapper is returned even
        // once detached.
        if (super.getContext() ==null&&!hiltContextNeeded) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base class's factory in Hilt's, so Hilt-built view models resolve first and
        // the base factory stays the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }
}
