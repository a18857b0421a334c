/*
 * Connects EventsFragment to Hilt before its own code runs. Attaching builds a component context
 * around the host context and resolves the generated component, guarded by a flag so it happens
 * once. A lazily created, lock-guarded component manager is shared by every later call. Context,
 * layout inflation and the default ViewModel factory are all routed through Hilt, so views and
 * view models reach the fragment's component.
 */
package com.branelor.media.events.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import events.EventsFragmentGeneratedInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_EventsFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  /**
   * Volatile, so a manager published by one thread is seen fully built by another that skips the
   * lock.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Created once and kept, it is the value getContext returns and the source of the activity check
   * in onAttach(Activity).
   */
  public ContextWrapper componentContext;

  /**
   * Fixed when the wrapper is first built, and it decides what getContext returns once the host
   * context is gone.
   */
  public boolean disableGetContextFix;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Deprecated
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to an activity other than the one behind the existing wrapper makes checkState
    // throw.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    // Whichever onAttach overload runs first sets the flag, so the component is resolved at most
    // once per instance.
    if (!injected) {
      injected = true;
      EventsFragmentGeneratedInjector injector = (EventsFragmentGeneratedInjector) generatedComponent();
      EventsFragment fragment = (EventsFragment) this;
      // Null check on the resolved injector
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    if (!injected) {
      injected = true;
      EventsFragmentGeneratedInjector injector = (EventsFragmentGeneratedInjector) generatedComponent();
      EventsFragment fragment = (EventsFragment) this;
      // Null check on the resolved injector
      injector.getClass();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater carries a context wrapper bound to this fragment, so inflated views
    // can look up its component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the outer read avoids locking once a manager exists, and the inner read
    // keeps a race from creating two.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void ensureComponentContext() {
    if (componentContext == null) {
      // The host context at the first call is wrapped, and later host changes do not rebuild the
      // wrapper.
      Context parentContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Without a host context, only hand out the wrapper when the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory sits over the inherited factory, which it keeps as the fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
