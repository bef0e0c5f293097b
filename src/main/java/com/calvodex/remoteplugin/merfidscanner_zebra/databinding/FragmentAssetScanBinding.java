/*
 * Gives typed access to the views of the fragment_asset_scan layout, including a custom
 * RFIDAnimation view and an included layout exposed as its own LayoutErrorMessageBinding. Both
 * inflate methods inflate the layout and pass its root to bind. bind looks up fourteen required
 * children by ID in a fixed order and throws, naming the first one it cannot find. A returned
 * instance therefore has every field set, and getRoot returns the ConstraintLayout to use as the
 * fragment's view.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;
import com.calvodex.remoteplugin.merfidscanner_zebra.view.animation.RFIDAnimation;

public final class FragmentAssetScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout batteryLayout;

  @NonNull
  public final View bgBatteryLevel;

  @NonNull
  public final ShapeableImageView btnBackArrow;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ShapeableImageView ivBtnDisconnect;

  @NonNull
  public final ShapeableImageView ivBtnSettings;

  @NonNull
  public final ImageView ivCharging;

  @NonNull
  public final RFIDAnimation ivRfidScan;

  @NonNull
  public final LayoutErrorMessageBinding layoutErrorMessage;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final MaterialTextView tvInventoryStatus;

  @NonNull
  public final MaterialTextView tvPercentage;

  @NonNull
  public final MaterialTextView tvReaderName;

  @NonNull
  public final MaterialTextView tvTitle;

  /**
   * Only stores its arguments without checking them; bind performs the lookups and null checks
   * before calling this.
   */
  public FragmentAssetScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout batteryLayout, @NonNull View bgBatteryLevel,
      @NonNull ShapeableImageView btnBackArrow, @NonNull ImageView ivBattery,
      @NonNull ShapeableImageView ivBtnDisconnect, @NonNull ShapeableImageView ivBtnSettings,
      @NonNull ImageView ivCharging, @NonNull RFIDAnimation ivRfidScan,
      @NonNull LayoutErrorMessageBinding layoutErrorMessage, @NonNull ConstraintLayout toolBar,
      @NonNull MaterialTextView tvInventoryStatus, @NonNull MaterialTextView tvPercentage,
      @NonNull MaterialTextView tvReaderName, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.batteryLayout = batteryLayout;
    this.bgBatteryLevel = bgBatteryLevel;
    this.btnBackArrow = btnBackArrow;
    this.ivBattery = ivBattery;
    this.ivBtnDisconnect = ivBtnDisconnect;
    this.ivBtnSettings = ivBtnSettings;
    this.ivCharging = ivCharging;
    this.ivRfidScan = ivRfidScan;
    this.layoutErrorMessage = layoutErrorMessage;
    this.toolBar = toolBar;
    this.tvInventoryStatus = tvInventoryStatus;
    this.tvPercentage = tvPercentage;
    this.tvReaderName = tvReaderName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, not the parent, while a non-null
    // parent still supplies layout parameters; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_asset_scan, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetScanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, with id holding the
    // failed ID; because checks run top to bottom, only the first missing view is reported.
    missingId: {
      id = R.id.battery_layout;
      // The search covers the root's children and their descendants, not the root itself.
      ConstraintLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.bg_battery_level;
      View bgBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (bgBatteryLevel == null) {
        break missingId;
      }

      id = R.id.btn_back_arrow;
      ShapeableImageView btnBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_btn_disconnect;
      ShapeableImageView ivBtnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_btn_settings;
      ShapeableImageView ivBtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnSettings == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      id = R.id.iv_rfid_scan;
      // If the layout declares a class other than RFIDAnimation under this ID, this assignment
      // throws ClassCastException.
      RFIDAnimation ivRfidScan = ViewBindings.findChildViewById(rootView, id);
      if (ivRfidScan == null) {
        break missingId;
      }

      id = R.id.layout_error_message;
      // Looked up as a plain View because it is only used as the root handed to
      // LayoutErrorMessageBinding.bind.
      View layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessage == null) {
        break missingId;
      }
      // An exception from this nested bind leaves the method at once and skips the throw below, so
      // the id variable does not describe that failure.
      LayoutErrorMessageBinding binding_layoutErrorMessage = LayoutErrorMessageBinding.bind(layoutErrorMessage);

      id = R.id.tool_bar;
      // tool_bar is resolved only under this root, so the same ID name used in another layout does
      // not clash.
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_inventory_status;
      MaterialTextView tvInventoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInventoryStatus == null) {
        break missingId;
      }

      id = R.id.tv_percentage;
      MaterialTextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      id = R.id.tv_reader_name;
      MaterialTextView tvReaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvReaderName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new FragmentAssetScanBinding((ConstraintLayout) rootView, batteryLayout, bgBatteryLevel,
          btnBackArrow, ivBattery, ivBtnDisconnect, ivBtnSettings, ivCharging, ivRfidScan,
          binding_layoutErrorMessage, toolBar, tvInventoryStatus, tvPercentage, tvReaderName,
          tvTitle);
    }
    // Reached only through a break, so the message names the first required ID that was absent, in
    // its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
