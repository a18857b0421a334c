/*
 * Attaches a Hilt component and a fragment-scoped context wrapper to a data-binding fragment. On
 * attach, super runs first so that super.getContext() is set. initContextWrapper then wraps it
 * once and reads the get-context flag, and the injected flag lets the component be fetched on the
 * first attach only. generatedComponent lazily builds one FragmentComponentManager under
 * componentLock. getContext and onGetLayoutInflater hand out the wrapped context, and the
 * ViewModel factory is delegated through Hilt's fragment factory.
 */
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
import android.content.ContextWrapper;

import dagger.hilt.internal.GeneratedComponentManager;

import app.media.settings.AnnouncementsNotificationsFragmentComponent;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_AnnouncementsNotificationsFragment<LayoutBinding extends ViewDataBinding>
        extends BaseFragmentVM<LayoutBinding> implements GeneratedComponentManager {
  public ContextWrapper contextWrapper;

  public boolean usesActivityContext;

  public volatile FragmentComponentManager componentManager;

  /**
   * Guards creation of componentManager; it is final so every thread synchronizes on the same
   * object.
   */
  public final Object componentLock = new Object();

  /**
   * Never reset to false, so a later attach of the same instance skips the component lookup.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if the manager's component does not implement this
      // fragment's component interface.
      AnnouncementsNotificationsFragmentComponent component = (AnnouncementsNotificationsFragmentComponent) generatedComponent();
      AnnouncementsNotificationsFragment fragment = (AnnouncementsNotificationsFragment) this;
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      AnnouncementsNotificationsFragmentComponent component = (AnnouncementsNotificationsFragmentComponent) generatedComponent();
      AnnouncementsNotificationsFragment fragment = (AnnouncementsNotificationsFragment) this;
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
      // The second null check inside the lock stops two racing threads from each creating a
      // manager; the outer check skips locking once the manager is set.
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
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesActivityContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before the first initContextWrapper call, usesActivityContext is still false, so an
    // unattached fragment reports null here.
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
