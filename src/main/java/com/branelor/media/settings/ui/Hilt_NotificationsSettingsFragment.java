package com.branelor.media.settings.ui;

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

import app.injection.AppComponentImpl;

import data.SettingsRepository;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import app.media.settings.NotificationsSettingsFragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for NotificationsSettingsFragment. It creates the Hilt component lazily and wraps the
 * fragment's context.
 */
public abstract class Hilt_NotificationsSettingsFragment<LayoutBinding extends ViewDataBinding>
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
    // The check holds on the first attach. After that it holds only when the activity matches the
    // one the wrapper resolves to.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final void J(Context context) {
    super.J(context);
    initContextWrapper();
    injectFragment();
  }

  @Override
  public final LayoutInflater P(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.P(savedInstanceState);
    // Views inflated here receive the fragment-scoped FragmentContextWrapper.
    return localInflater.cloneInContext(new FragmentContextWrapper(localInflater, this));
  }

  @Override
  public final Object d() {
    // Double-checked locking. componentManager is volatile, so the unlocked read sees a complete
    // object or null.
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
    // The wrapper and usesActivityContext are fixed by the first call.
    if (contextWrapper == null) {
      contextWrapper = new FragmentContextWrapper(super.s(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.s());
    }
  }

  @Override
  public final Context s() {
    // Null is returned only while there is no base context and the wrapper was not built from an
    // activity.
    if (super.s() == null && !usesActivityContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  public final void injectFragment() {
    // This is the only place settingsRepository is assigned on the fragment. It runs once per
    // instance.
    if (!injected) {
      injected = true;
      NotificationsSettingsFragmentComponent component = (NotificationsSettingsFragmentComponent) d();
      ((NotificationsSettingsFragment) this).settingsRepository = (SettingsRepository) ((AppComponentImpl) component).activityComponent.settingsRepositoryProvider.get();
    }
  }

  @Override
  public final ViewModelProvider.Factory h() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.h());
  }
}
