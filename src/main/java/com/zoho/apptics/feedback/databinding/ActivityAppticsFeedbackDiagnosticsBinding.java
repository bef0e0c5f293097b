/*
 * Typed handle for the diagnostics screen layout, holding its list, container, progress bar and
 * toolbar. The inflate overloads supply the default binding component when none is given and end
 * in ViewDataBinding.inflateInternal with this layout's id. The bind overloads resolve an existing
 * view through the mapper, which accepts only the single
 * "layout/activity_apptics_feedback_diagnostics_0" tag for this layout.
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.apptics.feedback.R;

public abstract class ActivityAppticsFeedbackDiagnosticsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView diagnosisActivityListView;

  @NonNull
  public final RelativeLayout diagnosisFragmentLayout;

  @NonNull
  public final ProgressBar diagnosisFragmentProgressBar;

  @NonNull
  public final Toolbar toolbarForDiagnosisPage;

  public ActivityAppticsFeedbackDiagnosticsBinding(Object _bindingComponent, View _root,
      RecyclerView diagnosisActivityListView,
      RelativeLayout diagnosisFragmentLayout, ProgressBar diagnosisFragmentProgressBar,
      Toolbar toolbarForDiagnosisPage) {
    // Declares 0 observed local fields, so any concrete binding has nothing to track for changes.
    super(_bindingComponent, _root, 0);
    this.diagnosisActivityListView = diagnosisActivityListView;
    this.diagnosisFragmentLayout = diagnosisFragmentLayout;
    this.diagnosisFragmentProgressBar = diagnosisFragmentProgressBar;
    this.toolbarForDiagnosisPage = toolbarForDiagnosisPage;
  }

  @NonNull
  public static ActivityAppticsFeedbackDiagnosticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppticsFeedbackDiagnosticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The view is inflated without a parent, so the root's layout params from XML are not applied
    // until a caller adds it to one.
    return ViewDataBinding.<ActivityAppticsFeedbackDiagnosticsBinding>inflateInternal(inflater, R.layout.activity_apptics_feedback_diagnostics, null, false, component);
  }

  @NonNull
  public static ActivityAppticsFeedbackDiagnosticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppticsFeedbackDiagnosticsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Passing a root with attachToRoot true adds the inflated tree to that parent; the returned
    // binding still wraps the layout's own root.
    return ViewDataBinding.<ActivityAppticsFeedbackDiagnosticsBinding>inflateInternal(inflater, R.layout.activity_apptics_feedback_diagnostics, root, attachToRoot, component);
  }

  public static ActivityAppticsFeedbackDiagnosticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppticsFeedbackDiagnosticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper throws IllegalArgumentException when the view's tag is not this layout's tag, so
    // the cast is only reached for a matching view.
    return (ActivityAppticsFeedbackDiagnosticsBinding)bind(component, view, R.layout.activity_apptics_feedback_diagnostics);
  }
}
