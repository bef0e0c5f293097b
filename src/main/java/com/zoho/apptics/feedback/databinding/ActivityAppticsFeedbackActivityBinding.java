/*
 * Abstract typed handle for the feedback form layout. It holds final references to the toolbar,
 * mail spinner, message field, attachment list, and the system-logs and diagnostics rows, plus the
 * bound view model. A subclass for each layout variant fills these fields from its own view slots
 * and implements setViewModel. The static inflate methods pass this layout's resource id to
 * ViewDataBinding.inflateInternal. The bind methods attach to an already inflated view, which the
 * mapper resolves by its tag.
 */
package com.zoho.apptics.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.apptics.feedback.R;
import com.zoho.apptics.feedback.ui.AppticsFeedbackViewModel;

public abstract class ActivityAppticsFeedbackActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView attachmentHeader;

  @NonNull
  public final Group attachmentLayout;

  @NonNull
  public final RecyclerView attachmentsList;

  /**
   * Nullable because the landscape subclass passes null here; only the default variant has this
   * divider.
   */
  @Nullable
  public final View diagnosticInfoDivider;

  @NonNull
  public final Group diagnosticInfoLayout;

  @NonNull
  public final SwitchCompat diagnosticInfoSwitch;

  @NonNull
  public final TextView diagnosticInfoText;

  @NonNull
  public final TextView diagnosticViewButton;

  @NonNull
  public final AppCompatEditText feedbackMessage;

  /**
   * Nullable because the default subclass passes null; only the landscape variant supplies this
   * view.
   */
  @Nullable
  public final View logsDivider;

  @NonNull
  public final AppCompatSpinner mailLayout;

  @NonNull
  public final View mailLayoutDivider;

  /**
   * Also null in the default variant, since only the landscape layout slots a guideline.
   */
  @Nullable
  public final Guideline middleGuideline;

  @NonNull
  public final View systemLogsDivider;

  @NonNull
  public final Group systemLogsLayout;

  @NonNull
  public final SwitchCompat systemLogsSwitch;

  @NonNull
  public final TextView systemLogsText;

  @NonNull
  public final TextView systemLogsViewButton;

  @NonNull
  public final Toolbar toolbarForFeedbackPage;

  /**
   * Written only by the subclasses' setViewModel, which store it without scheduling a rebind.
   */
  @Bindable
  public AppticsFeedbackViewModel mViewModel;

  public ActivityAppticsFeedbackActivityBinding(Object _bindingComponent, View _root,
      TextView attachmentHeader, Group attachmentLayout,
      RecyclerView attachmentsList, View diagnosticInfoDivider, Group diagnosticInfoLayout,
      SwitchCompat diagnosticInfoSwitch, TextView diagnosticInfoText, TextView diagnosticViewButton,
      AppCompatEditText feedbackMessage, View logsDivider, AppCompatSpinner mailLayout,
      View mailLayoutDivider, Guideline middleGuideline, View systemLogsDivider,
      Group systemLogsLayout, SwitchCompat systemLogsSwitch, TextView systemLogsText,
      TextView systemLogsViewButton, Toolbar toolbarForFeedbackPage) {
    // The final 0 is the number of observed local fields, which matches onFieldChange always
    // returning false in the subclasses.
    super(_bindingComponent, _root, 0);
    this.attachmentHeader = attachmentHeader;
    this.attachmentLayout = attachmentLayout;
    this.attachmentsList = attachmentsList;
    this.diagnosticInfoDivider = diagnosticInfoDivider;
    this.diagnosticInfoLayout = diagnosticInfoLayout;
    this.diagnosticInfoSwitch = diagnosticInfoSwitch;
    this.diagnosticInfoText = diagnosticInfoText;
    this.diagnosticViewButton = diagnosticViewButton;
    this.feedbackMessage = feedbackMessage;
    this.logsDivider = logsDivider;
    this.mailLayout = mailLayout;
    this.mailLayoutDivider = mailLayoutDivider;
    this.middleGuideline = middleGuideline;
    this.systemLogsDivider = systemLogsDivider;
    this.systemLogsLayout = systemLogsLayout;
    this.systemLogsSwitch = systemLogsSwitch;
    this.systemLogsText = systemLogsText;
    this.systemLogsViewButton = systemLogsViewButton;
    this.toolbarForFeedbackPage = toolbarForFeedbackPage;
  }

  /**
   * Each layout variant supplies its own setter; callers can also reach it through setVariable
   * with BR.viewModel.
   */
  public abstract void setViewModel(@Nullable AppticsFeedbackViewModel viewModel);

  @Nullable
  public AppticsFeedbackViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAppticsFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppticsFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated tree is not added to any parent, and
    // LayoutInflater ignores the root's layout params.
    return ViewDataBinding.<ActivityAppticsFeedbackActivityBinding>inflateInternal(inflater, R.layout.activity_apptics_feedback_activity, null, false, component);
  }

  @NonNull
  public static ActivityAppticsFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the deprecated overload below does the real
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppticsFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppticsFeedbackActivityBinding>inflateInternal(inflater, R.layout.activity_apptics_feedback_activity, root, attachToRoot, component);
  }

  public static ActivityAppticsFeedbackActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppticsFeedbackActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the mapper returned a binding for this layout. A view whose tag matches
    // neither variant makes getDataBinder throw instead.
    return (ActivityAppticsFeedbackActivityBinding)bind(component, view, R.layout.activity_apptics_feedback_activity);
  }
}
