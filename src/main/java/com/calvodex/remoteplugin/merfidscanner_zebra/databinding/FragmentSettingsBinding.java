/*
 * Holds typed references to every view of the settings screen layout, so callers reach each view
 * through a field instead of repeated id lookups. Either inflate overload reads
 * R.layout.fragment_settings and hands the resulting tree to bind. bind looks up each required
 * child by id, wraps the included sections in their own binding classes, and passes everything to
 * the constructor. getRoot then returns the NestedScrollView at the top of that tree. If any
 * required view is absent, bind stops at it and throws a NullPointerException naming its resource
 * id, so a layout edit that drops or renames an id surfaces on the first bind.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

/**
 * Every public field is final and set once in the constructor, so an instance reflects exactly one
 * inflated tree; a new view hierarchy needs a fresh inflate or bind.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it was given to this type, so the layout's root
   * element must be a NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView about;

  @NonNull
  public final RelativeLayout aboutLayout;

  /**
   * Included sections such as this one are held as LayoutSettingsItemInfoBinding instances rather
   * than raw views, so their inner children are reached through the nested binding's own fields;
   * the same holds for the other fields ending in Config.
   */
  @NonNull
  public final LayoutSettingsItemInfoBinding batchModeConfig;

  @NonNull
  public final SwitchMaterial beeperSwitch;

  @NonNull
  public final MaterialCardView deviceSettingsCardView;

  @NonNull
  public final ConstraintLayout deviceSettingsLayout;

  @NonNull
  public final MaterialTextView feedback;

  @NonNull
  public final MaterialCardView generalCardView;

  @NonNull
  public final ConstraintLayout generalSettingsLayout;

  @NonNull
  public final AppCompatImageView ivBackArrow;

  /**
   * Nested binding for the error message section, built by LayoutErrorMessageBinding.bind from the
   * view found under layout_error_message.
   */
  @NonNull
  public final LayoutErrorMessageBinding layoutErrorMessage;

  @NonNull
  public final MaterialTextView openSourceLicense;

  @NonNull
  public final MaterialCardView privacyCardview;

  @NonNull
  public final MaterialTextView privacyPolicy;

  @NonNull
  public final MaterialTextView rateUs;

  @NonNull
  public final SwitchMaterial sendCrashReportSwitch;

  /**
   * Guideline is a ConstraintLayout helper that positions its siblings; it is looked up and stored
   * like the other views even though it draws nothing.
   */
  @NonNull
  public final Guideline settingsToolbarGuideline;

  @NonNull
  public final MaterialTextView shareApp;

  @NonNull
  public final SwitchMaterial shareUsageStatisticsSwitch;

  @NonNull
  public final LayoutSettingsItemInfoBinding startPeriodicTimeConfig;

  @NonNull
  public final LayoutSettingsItemInfoBinding startPressTypeConfig;

  @NonNull
  public final MaterialCardView startTriggerModeCardView;

  @NonNull
  public final LayoutSettingsItemInfoBinding startTriggerTypeConfig;

  @NonNull
  public final LayoutSettingsItemInfoBinding stopNAttemptConfig;

  @NonNull
  public final LayoutSettingsItemInfoBinding stopPressTypeConfig;

  @NonNull
  public final LayoutSettingsItemInfoBinding stopTagObservationConfig;

  @NonNull
  public final LayoutSettingsItemInfoBinding stopTimeOutConfig;

  @NonNull
  public final MaterialCardView stopTriggerModeCardView;

  @NonNull
  public final LayoutSettingsItemInfoBinding stopTriggerTypeConfig;

  @NonNull
  public final MaterialTextView tvAboutVersion;

  @NonNull
  public final MaterialTextView tvDeviceGeneralSettings;

  @NonNull
  public final MaterialTextView tvGeneral;

  @NonNull
  public final MaterialTextView tvPrivacy;

  @NonNull
  public final MaterialTextView tvSettingsToolbarTitle;

  @NonNull
  public final MaterialTextView tvStartTriggerMode;

  /**
   * Typed as AppCompatTextView while the neighbouring labels are MaterialTextView; the matching
   * local in bind carries this type, so the layout element must be an instance of it (a subclass
   * passes) or the assignment there fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvStatistics;

  @NonNull
  public final MaterialTextView tvStopTriggerMode;

  @NonNull
  public final LayoutSettingsItemInfoBinding volumeModeConfig;

  /**
   * Only stores the references it receives, with no checks of its own; bind is the path that
   * verifies each view exists and passes arguments in exactly this order, so adding a field means
   * updating both places.
   */
  public FragmentSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView about, @NonNull RelativeLayout aboutLayout,
      @NonNull LayoutSettingsItemInfoBinding batchModeConfig, @NonNull SwitchMaterial beeperSwitch,
      @NonNull MaterialCardView deviceSettingsCardView,
      @NonNull ConstraintLayout deviceSettingsLayout, @NonNull MaterialTextView feedback,
      @NonNull MaterialCardView generalCardView, @NonNull ConstraintLayout generalSettingsLayout,
      @NonNull AppCompatImageView ivBackArrow, @NonNull LayoutErrorMessageBinding layoutErrorMessage,
      @NonNull MaterialTextView openSourceLicense, @NonNull MaterialCardView privacyCardview,
      @NonNull MaterialTextView privacyPolicy, @NonNull MaterialTextView rateUs,
      @NonNull SwitchMaterial sendCrashReportSwitch, @NonNull Guideline settingsToolbarGuideline,
      @NonNull MaterialTextView shareApp, @NonNull SwitchMaterial shareUsageStatisticsSwitch,
      @NonNull LayoutSettingsItemInfoBinding startPeriodicTimeConfig,
      @NonNull LayoutSettingsItemInfoBinding startPressTypeConfig,
      @NonNull MaterialCardView startTriggerModeCardView,
      @NonNull LayoutSettingsItemInfoBinding startTriggerTypeConfig,
      @NonNull LayoutSettingsItemInfoBinding stopNAttemptConfig,
      @NonNull LayoutSettingsItemInfoBinding stopPressTypeConfig,
      @NonNull LayoutSettingsItemInfoBinding stopTagObservationConfig,
      @NonNull LayoutSettingsItemInfoBinding stopTimeOutConfig,
      @NonNull MaterialCardView stopTriggerModeCardView,
      @NonNull LayoutSettingsItemInfoBinding stopTriggerTypeConfig,
      @NonNull MaterialTextView tvAboutVersion, @NonNull MaterialTextView tvDeviceGeneralSettings,
      @NonNull MaterialTextView tvGeneral, @NonNull MaterialTextView tvPrivacy,
      @NonNull MaterialTextView tvSettingsToolbarTitle,
      @NonNull MaterialTextView tvStartTriggerMode, @NonNull AppCompatTextView tvStatistics,
      @NonNull MaterialTextView tvStopTriggerMode,
      @NonNull LayoutSettingsItemInfoBinding volumeModeConfig) {
    // Each reference is kept as given; the views stay part of the tree rooted at rootView and are
    // not copied.
    this.rootView = rootView;
    this.about = about;
    this.aboutLayout = aboutLayout;
    this.batchModeConfig = batchModeConfig;
    this.beeperSwitch = beeperSwitch;
    this.deviceSettingsCardView = deviceSettingsCardView;
    this.deviceSettingsLayout = deviceSettingsLayout;
    this.feedback = feedback;
    this.generalCardView = generalCardView;
    this.generalSettingsLayout = generalSettingsLayout;
    this.ivBackArrow = ivBackArrow;
    this.layoutErrorMessage = layoutErrorMessage;
    this.openSourceLicense = openSourceLicense;
    this.privacyCardview = privacyCardview;
    this.privacyPolicy = privacyPolicy;
    this.rateUs = rateUs;
    this.sendCrashReportSwitch = sendCrashReportSwitch;
    this.settingsToolbarGuideline = settingsToolbarGuideline;
    this.shareApp = shareApp;
    this.shareUsageStatisticsSwitch = shareUsageStatisticsSwitch;
    this.startPeriodicTimeConfig = startPeriodicTimeConfig;
    this.startPressTypeConfig = startPressTypeConfig;
    this.startTriggerModeCardView = startTriggerModeCardView;
    this.startTriggerTypeConfig = startTriggerTypeConfig;
    this.stopNAttemptConfig = stopNAttemptConfig;
    this.stopPressTypeConfig = stopPressTypeConfig;
    this.stopTagObservationConfig = stopTagObservationConfig;
    this.stopTimeOutConfig = stopTimeOutConfig;
    this.stopTriggerModeCardView = stopTriggerModeCardView;
    this.stopTriggerTypeConfig = stopTriggerTypeConfig;
    this.tvAboutVersion = tvAboutVersion;
    this.tvDeviceGeneralSettings = tvDeviceGeneralSettings;
    this.tvGeneral = tvGeneral;
    this.tvPrivacy = tvPrivacy;
    this.tvSettingsToolbarTitle = tvSettingsToolbarTitle;
    this.tvStartTriggerMode = tvStartTriggerMode;
    this.tvStatistics = tvStatistics;
    this.tvStopTriggerMode = tvStopTriggerMode;
    this.volumeModeConfig = volumeModeConfig;
  }

  /**
   * Returns the same NestedScrollView that was passed to bind, i.e. the whole inflated settings
   * tree, which is what a host places in its hierarchy.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: because parent is null, LayoutInflater does not apply the
   * root's layout_* attributes and nothing gets attached.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because with attach set to true LayoutInflater returns the
    // parent instead of the layout root, and bind would then search and cast the wrong view;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Passing true with a null parent reaches parent.addView and fails with a
    // NullPointerException, so callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id is reported below.
    int id;
    // Labeled block: every failed lookup breaks out to the code after it, so the return inside is
    // the only normal exit and falling out always means a view was missing.
    missingId: {
      // id is reassigned before every lookup, so at the moment of a break it still holds the id
      // that could not be found.
      id = R.id.about;
      // findChildViewById searches rootView's descendants and returns null rather than throwing
      // when no view carries that id.
      MaterialTextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.about_layout;
      RelativeLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.batch_mode_config;
      View batchModeConfig = ViewBindings.findChildViewById(rootView, id);
      if (batchModeConfig == null) {
        break missingId;
      }
      // The included section comes back as a plain View and is wrapped here; the nested binding,
      // not the View, is what ends up in the field.
      LayoutSettingsItemInfoBinding binding_batchModeConfig = LayoutSettingsItemInfoBinding.bind(batchModeConfig);

      id = R.id.beeper_switch;
      SwitchMaterial beeperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (beeperSwitch == null) {
        break missingId;
      }

      id = R.id.device_settings_card_view;
      MaterialCardView deviceSettingsCardView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsCardView == null) {
        break missingId;
      }

      id = R.id.device_settings_layout;
      ConstraintLayout deviceSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettingsLayout == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, so when several ids are missing the
      // message names the first in that order: with both feedback and rate_us gone, the exception
      // reports feedback.
      id = R.id.feedback;
      MaterialTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.general_card_view;
      MaterialCardView generalCardView = ViewBindings.findChildViewById(rootView, id);
      if (generalCardView == null) {
        break missingId;
      }

      id = R.id.general_settings_layout;
      ConstraintLayout generalSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalSettingsLayout == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      AppCompatImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.layout_error_message;
      View layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessage == null) {
        break missingId;
      }
      // Same pattern as the settings items, but this section is wrapped with
      // LayoutErrorMessageBinding, so the two kinds of included layout are bound by different
      // classes.
      LayoutErrorMessageBinding binding_layoutErrorMessage = LayoutErrorMessageBinding.bind(layoutErrorMessage);

      id = R.id.open_source_license;
      MaterialTextView openSourceLicense = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicense == null) {
        break missingId;
      }

      id = R.id.privacy_cardview;
      MaterialCardView privacyCardview = ViewBindings.findChildViewById(rootView, id);
      if (privacyCardview == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      MaterialTextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate_us;
      MaterialTextView rateUs = ViewBindings.findChildViewById(rootView, id);
      if (rateUs == null) {
        break missingId;
      }

      id = R.id.send_crash_report_switch;
      SwitchMaterial sendCrashReportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sendCrashReportSwitch == null) {
        break missingId;
      }

      id = R.id.settings_toolbar_guideline;
      Guideline settingsToolbarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (settingsToolbarGuideline == null) {
        break missingId;
      }

      id = R.id.share_app;
      MaterialTextView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.share_usage_statistics_switch;
      SwitchMaterial shareUsageStatisticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareUsageStatisticsSwitch == null) {
        break missingId;
      }

      id = R.id.start_periodic_time_config;
      View startPeriodicTimeConfig = ViewBindings.findChildViewById(rootView, id);
      if (startPeriodicTimeConfig == null) {
        break missingId;
      }
      // Wrapping happens right after each successful lookup, so an included section is bound
      // before the later lookups run; if a later id turns out missing, the nested bindings made so
      // far are simply discarded.
      LayoutSettingsItemInfoBinding binding_startPeriodicTimeConfig = LayoutSettingsItemInfoBinding.bind(startPeriodicTimeConfig);

      id = R.id.start_press_type_config;
      View startPressTypeConfig = ViewBindings.findChildViewById(rootView, id);
      if (startPressTypeConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_startPressTypeConfig = LayoutSettingsItemInfoBinding.bind(startPressTypeConfig);

      id = R.id.start_trigger_mode_card_view;
      MaterialCardView startTriggerModeCardView = ViewBindings.findChildViewById(rootView, id);
      if (startTriggerModeCardView == null) {
        break missingId;
      }

      id = R.id.start_trigger_type_config;
      View startTriggerTypeConfig = ViewBindings.findChildViewById(rootView, id);
      if (startTriggerTypeConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_startTriggerTypeConfig = LayoutSettingsItemInfoBinding.bind(startTriggerTypeConfig);

      id = R.id.stop_n_attempt_config;
      View stopNAttemptConfig = ViewBindings.findChildViewById(rootView, id);
      if (stopNAttemptConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_stopNAttemptConfig = LayoutSettingsItemInfoBinding.bind(stopNAttemptConfig);

      id = R.id.stop_press_type_config;
      View stopPressTypeConfig = ViewBindings.findChildViewById(rootView, id);
      if (stopPressTypeConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_stopPressTypeConfig = LayoutSettingsItemInfoBinding.bind(stopPressTypeConfig);

      id = R.id.stop_tag_observation_config;
      View stopTagObservationConfig = ViewBindings.findChildViewById(rootView, id);
      if (stopTagObservationConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_stopTagObservationConfig = LayoutSettingsItemInfoBinding.bind(stopTagObservationConfig);

      id = R.id.stop_time_out_config;
      View stopTimeOutConfig = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeOutConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_stopTimeOutConfig = LayoutSettingsItemInfoBinding.bind(stopTimeOutConfig);

      id = R.id.stop_trigger_mode_card_view;
      MaterialCardView stopTriggerModeCardView = ViewBindings.findChildViewById(rootView, id);
      if (stopTriggerModeCardView == null) {
        break missingId;
      }

      id = R.id.stop_trigger_type_config;
      View stopTriggerTypeConfig = ViewBindings.findChildViewById(rootView, id);
      if (stopTriggerTypeConfig == null) {
        break missingId;
      }
      LayoutSettingsItemInfoBinding binding_stopTriggerTypeConfig = LayoutSettingsItemInfoBinding.bind(stopTriggerTypeConfig);

      id = R.id.tv_about_version;
      MaterialTextView tvAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      id = R.id.tv_device_general_settings;
      MaterialTextView tvDeviceGeneralSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGeneralSettings == null) {
        break missingId;
      }

      id = R.id.tv_general;
      MaterialTextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      MaterialTextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_settings_toolbar_title;
      MaterialTextView tvSettingsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_trigger_mode;
      MaterialTextView tvStartTriggerMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTriggerMode == null) {
        break missingId;
      }

      id = R.id.tv_statistics;
      AppCompatTextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tv_stop_trigger_mode;
      MaterialTextView tvStopTriggerMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTriggerMode == null) {
        break missingId;
      }

      id = R.id.volume_mode_config;
      View volumeModeConfig = ViewBindings.findChildViewById(rootView, id);
      if (volumeModeConfig == null) {
        break missingId;
      }
      // Last lookup; reaching the constructor call below means all 38 required views were found.
      LayoutSettingsItemInfoBinding binding_volumeModeConfig = LayoutSettingsItemInfoBinding.bind(volumeModeConfig);

      // The cast of rootView happens only after every lookup succeeds, so a root of another class
      // whose children are all present fails here with ClassCastException instead of the
      // missing-view message.
      return new FragmentSettingsBinding((NestedScrollView) rootView, about, aboutLayout,
          binding_batchModeConfig, beeperSwitch, deviceSettingsCardView, deviceSettingsLayout,
          feedback, generalCardView, generalSettingsLayout, ivBackArrow, binding_layoutErrorMessage,
          openSourceLicense, privacyCardview, privacyPolicy, rateUs, sendCrashReportSwitch,
          settingsToolbarGuideline, shareApp, shareUsageStatisticsSwitch,
          binding_startPeriodicTimeConfig, binding_startPressTypeConfig, startTriggerModeCardView,
          binding_startTriggerTypeConfig, binding_stopNAttemptConfig, binding_stopPressTypeConfig,
          binding_stopTagObservationConfig, binding_stopTimeOutConfig, stopTriggerModeCardView,
          binding_stopTriggerTypeConfig, tvAboutVersion, tvDeviceGeneralSettings, tvGeneral,
          tvPrivacy, tvSettingsToolbarTitle, tvStartTriggerMode, tvStatistics, tvStopTriggerMode,
          binding_volumeModeConfig);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/rate_us, which makes the message readable; an id unknown to the resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so code that wants to
    // recover from a mismatched layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
