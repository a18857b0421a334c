/*
 * Hooks an abstract, binding-typed fragment base into Hilt. On attach it creates a context wrapper
 * once, then asks the lazily built FragmentComponentManager for the component a single time,
 * guarded by the injected flag. getContext, the layout inflater and the default ViewModel factory
 * all return Hilt-wrapped versions of what the superclass supplies. componentManager is built
 * under componentManagerLock, and componentContext is set only once, on first attach or first
 * getContext.
 */
package com.branelor.attachments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.branelor.core_ui.BaseFragmentVM;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import generated.AttachmentViewerFragmentInjector;

public abstract class Hilt_AttachmentViewerFragment<LayoutBinding extends ViewDataBinding>
    extends BaseFragmentVM<LayoutBinding>
    implements GeneratedComponentManager {
  // Generated Component
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AttachmentViewerFragment() {}

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, its activity must be the one now attaching; attaching to a
    // different activity makes checkState throw with this message.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is created before the component is requested, so a later getContext finds it
    // ready.
    initializeComponentContext();
    // The androidx Fragment.onAttach(Context) can also call the Activity overload during one
    // attach; this flag lets only the first of them fetch the component.
    if (!injected) {
      injected = true;
      // Only the component and fragment types are checked here.
      AttachmentViewerFragmentInjector injector = (AttachmentViewerFragmentInjector) generatedComponent();
      AttachmentViewerFragment fragment = (AttachmentViewerFragment) this;
      // getClass() throws NullPointerException if the component is null; the injector is used for
      // nothing else.
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // This overload does not check for an activity change; the wrapper stays the first one
    // created.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Only the component and fragment types are checked here.
      AttachmentViewerFragmentInjector injector = (AttachmentViewerFragmentInjector) generatedComponent();
      AttachmentViewerFragment fragment = (AttachmentViewerFragment) this;
      injector.getClass();
    }
  }

  // Context wrapper returned by getContext(); created lazily.
  public FragmentContextWrapper componentContext;

  /**
   * Set together with componentContext. When it is true, getContext keeps returning the wrapper
   * after the host context is gone.
   */
  public boolean contextAlwaysAvailable;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a Hilt wrapper context around the original
    // inflater's context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field makes a manager built by one thread visible to
    // others, and the lock keeps two threads from each building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAlwaysAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Example: before attach, super.getContext() is null and the flag is false, so null is
    // returned. After attach with the flag true, the existing wrapper is returned even when the
    // host context is null.
    if (super.getContext() == null && !contextAlwaysAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is passed in, and Hilt's fragment factory wraps it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
