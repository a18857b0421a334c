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
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import pages.PagesFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for PagesFragment. It creates the Hilt component lazily and wraps the context that
 * this fragment hands out and inflates with.
 */
public abstract class Hilt_PagesFragment<LayoutBinding extends ViewDataBinding>
        extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public boolean usesActivityContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final void I(Activity activity) {
    e0_3 = true;
    FragmentContextWrapper contextWrapper = this.contextWrapper;
    // The condition holds on the first attach, when there is no wrapper yet. Later it holds only
    // when the activity is the one the existing wrapper resolves to.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      PagesFragmentComponent component = (PagesFragmentComponent) d();
      PagesFragment fragment = (PagesFragment) this;
    }
  }

  @Override
  public final void J(Context context) {
    super.J(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      PagesFragmentComponent component = (PagesFragmentComponent) d();
      PagesFragment fragment = (PagesFragment) this;
    }
  }

  @Override
  public final LayoutInflater P(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.P(savedInstanceState);
    // Views inflated by this fragment receive the FragmentContextWrapper, not the plain inflater
    // context.
    return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object d() {
    // This is double-checked locking. componentManager is volatile, so a thread that sees it
    // non-null also sees the finished object.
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
    // The wrapper is built only once. Later calls keep the first wrapper and the first
    // usesActivityContext value.
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.s(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
    }
  }

  @Override
  public final Context s() {
    // Null is returned only while super.s() is null and the wrapper was not built from an activity
    // context. In every other case the wrapper is returned.
    if (super.s() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory h() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.h());
  }
}
