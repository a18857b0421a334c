/*
 * Gives a data-binding fragment a lazily built Hilt component and a fragment-scoped context. Both
 * onAttach overloads call super first, then initContextWrapper, which wraps the now-available host
 * context once and records the get-context flag. The same wrapper is later served by getContext
 * and used for layout inflation. generatedComponent creates one FragmentComponentManager per
 * instance on first use, and the attach path fetches the component once, guarded by the injected
 * flag. The default ViewModel factory is routed through Hilt's fragment factory.
 */
package com.branelor.media.pages.ui;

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
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import pages.PagesFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_PagesFragment<LayoutBinding extends ViewDataBinding>
        extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  /**
   * Built once in initContextWrapper and never cleared, so it keeps wrapping the first host
   * context for the life of the instance.
   */
  public FragmentContextWrapper contextWrapper;

  public boolean usesActivityContext;

  /**
   * Volatile so that the double-checked creation in generatedComponent publishes a fully built
   * manager to other threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException when the instance was attached before and its wrapper resolves
    // to a different activity; a first attach, with no wrapper yet, always passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      PagesFragmentComponent component = (PagesFragmentComponent) generatedComponent();
      PagesFragment fragment = (PagesFragment) this;
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      PagesFragmentComponent component = (PagesFragmentComponent) generatedComponent();
      PagesFragment fragment = (PagesFragment) this;
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // True when the get-context fix flag is disabled for this context; getContext then keeps
      // returning the wrapper after super.getContext() goes null.
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Null is returned only while super.getContext() is null and the wrapper was not built from an activity
    // context. In every other case the wrapper is returned.
    if (super.getContext() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
