/*
 * Base fragment that hooks a Hilt component into the fragment lifecycle. onAttach builds a context
 * wrapper around the host context, after which getContext and the layout inflater hand out that
 * wrapper instead of the plain context. The component is created lazily, at most once, behind a
 * lock, and the view model factory is routed through Hilt. initContext must run before getContext
 * can return the wrapper, and the injected flag limits the component lookup to the first attach.
 */
package com.branelor.rooms.assessments.graded_view;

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

import gradedassessment.GradedAssessmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_GradedAssessmentFragment<LayoutBinding extends ViewDataBinding> extends BaseFragmentVM<LayoutBinding>
  implements GeneratedComponentManager {

  /**
   * Volatile so that the unlocked null check in generatedComponent sees a manager published by
   * another thread.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Uses the Hilt inflater to set the Hilt context on views.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext copies the superclass inflater but points it at the wrapper, so the views it
    // inflates receive the Hilt context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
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

  public FragmentContextWrapper componentContext;

  public boolean retainContext;

  /**
   * Lazily creates the Hilt context wrapper returned by getContext.
   */
  public final void initContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      // The cast requires the wrapper to be a FragmentContextWrapper. Once set, the field is never
      // rebuilt, so later calls keep the first host's context.
      componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
      retainContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before the first initContext, retainContext is still false, so a fragment with no host
    // context gets null. When the library flag reports its fix disabled, the wrapper keeps being
    // returned even after the base context is gone.
    if (super.getContext() == null && !retainContext) {
      // No base context and the wrapper is not retained.
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeat attach is allowed only to the same activity the existing wrapper was built for.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    if (!injected) {
      injected = true;
      GradedAssessmentInjector injector = (GradedAssessmentInjector) generatedComponent();
      GradedAssessmentFragment fragment = ((GradedAssessmentFragment) this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    if (!injected) {
      injected = true;
      GradedAssessmentInjector injector = (GradedAssessmentInjector) generatedComponent();
      GradedAssessmentFragment fragment = ((GradedAssessmentFragment) this);
    }
  }
}
