/*
 * Gives the forms list fragment Hilt's context wrapper, component and view-model factory on top of
 * BaseFragmentVM. On attach it builds the wrapper once and resolves its component once, guarded by
 * the injected flag. The wrapper then backs getContext and the layout inflater, while the
 * component manager is created lazily under a lock. Before the first attach getContext returns
 * null, because the plain context is null and hiltContextNeeded is still false.
 */
package com.branelor.media.forms_v2.ui;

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

import formsui.FormsV2ListFragmentComponent;

public abstract class Hilt_FormsV2ListFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
    /**
     * Created once from the attach context and kept after detach; later ensureContext calls reuse
     * it.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * True when FragmentGetContextFix is disabled for the context; getContext then keeps returning
     * the wrapper after the plain context has gone null.
     */
    public boolean hiltContextNeeded;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Set by the first attach through either overload, so the component is resolved once per
     * instance even if onAttach runs again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must find the same activity behind the stored wrapper, since that
        // wrapper stays tied to the first one; on the first attach contextWrapper is null and the
        // check passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper)
                        ==activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            injected=true;
            // Nothing is injected; the component is only resolved and checked for null.
            FormsV2ListFragmentComponent component = (FormsV2ListFragmentComponent) generatedComponent();
            FormsV2ListFragment fragment = (FormsV2ListFragment) this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected=true;
            FormsV2ListFragmentComponent component = (FormsV2ListFragmentComponent) generatedComponent();
            FormsV2ListFragment fragment = (FormsV2ListFragment) this;
            component.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so that views inflated for this fragment see the fragment's
        // Hilt context rather than the bare inflater context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the field is set, and the
        // second test inside the lock stops two threads from each creating a manager.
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
        // Example: after detach with hiltContextNeeded false the plain context is null, so null is
        // returned; with it true the stored wrapper is returned instead.
        if (super.getContext() ==null&&!hiltContextNeeded) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base class's factory in Hilt's, so view models can be built through Hilt while
        // the base factory stays the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }
}
