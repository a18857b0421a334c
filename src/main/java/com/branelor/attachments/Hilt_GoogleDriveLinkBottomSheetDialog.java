/*
 * Applies Hilt to the Google Drive link bottom-sheet dialog. The first attach wraps the host
 * context and requests this dialog's component once, tracked by the injected flag.
 * componentManager is created lazily and shared by every generatedComponent call. getContext, the
 * layout inflater and the ViewModel factory all return Hilt-wrapped values. Here the
 * context-availability flag comes from FragmentContexts rather than from the Hilt flag class.
 */
package com.branelor.attachments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import fragments.FragmentContexts;

import generated.GoogleDriveLinkBottomSheetDialogInjector;

public abstract class Hilt_GoogleDriveLinkBottomSheetDialog
    extends BottomSheetDialogFragment
    implements GeneratedComponentManager {
  // Generated Component
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_GoogleDriveLinkBottomSheetDialog() {}

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper tied to one activity cannot be reused for another; an attach to a different
    // activity throws here.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The wrapper is created first, so generatedComponent and getContext see it from this point
    // on.
    initializeComponentContext();
    // When the Context overload calls into this Activity overload during one attach, the flag
    // keeps the component fetch to one run.
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      GoogleDriveLinkBottomSheetDialogInjector injector = (GoogleDriveLinkBottomSheetDialogInjector) generatedComponent();
      GoogleDriveLinkBottomSheetDialog dialog = (GoogleDriveLinkBottomSheetDialog) this;
      // The injector's only use is this call, which throws NullPointerException if the component
      // came back null.
      injector.getClass();
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // Without the same-activity check, a second attach keeps the first wrapper untouched.
    initializeComponentContext();
    if (!injected) {
      injected = true;
      // Only the component and dialog types are checked here.
      GoogleDriveLinkBottomSheetDialogInjector injector = (GoogleDriveLinkBottomSheetDialogInjector) generatedComponent();
      GoogleDriveLinkBottomSheetDialog dialog = (GoogleDriveLinkBottomSheetDialog) this;
      injector.getClass();
    }
  }

  // Context wrapper returned by getContext(); created lazily.
  public FragmentContextWrapper componentContext;

  /**
   * Holds the result of FragmentContexts.isContextAlwaysAvailable for the host context, captured
   * once when the wrapper is made.
   */
  public boolean contextAlwaysAvailable;

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call builds a new wrapper around the inflater's context; this wrapper is separate from
    // componentContext.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The first check skips the lock once the manager exists; the second check, inside the lock,
    // stops a racing thread from replacing it.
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
      // The cast assumes createContextWrapper returns a FragmentContextWrapper; any other type
      // throws ClassCastException on the first attach.
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAlwaysAvailable = FragmentContexts.isContextAlwaysAvailable(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Returns null while the host context is null, unless a wrapper has already been created with
    // the flag set to true.
    if (super.getContext() == null && !contextAlwaysAvailable) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass's default factory is handed to Hilt, which wraps it.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
