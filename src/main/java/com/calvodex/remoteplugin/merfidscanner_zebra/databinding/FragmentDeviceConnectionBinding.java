/*
 * Gives typed access to the views of the fragment_device_connection layout: a RecyclerView, a
 * SwipeRefreshLayout, a Guideline, a header text, two icon views and an included error-message
 * layout wrapped in LayoutErrorMessageBinding. Both inflate methods end in bind, which looks up
 * seven required children in a fixed order and throws, naming the first absent one. A returned
 * instance always has every field set, and getRoot supplies the ConstraintLayout root.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class FragmentDeviceConnectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBackArrow;

  @NonNull
  public final ShapeableImageView ivBtnSettings;

  @NonNull
  public final LayoutErrorMessageBinding layoutErrorMessage;

  @NonNull
  public final RecyclerView rvAvailableReaders;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A ConstraintLayout guideline, held like any other child so callers can read or change its
   * position.
   */
  @NonNull
  public final Guideline toolbarGuideline;

  @NonNull
  public final MaterialTextView tvHeader;

  /**
   * Stores its arguments unchecked; bind is the path that verifies each one exists.
   */
  public FragmentDeviceConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBackArrow, @NonNull ShapeableImageView ivBtnSettings,
      @NonNull LayoutErrorMessageBinding layoutErrorMessage,
      @NonNull RecyclerView rvAvailableReaders, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Guideline toolbarGuideline, @NonNull MaterialTextView tvHeader) {
    this.rootView = rootView;
    this.ivBackArrow = ivBackArrow;
    this.ivBtnSettings = ivBtnSettings;
    this.layoutErrorMessage = layoutErrorMessage;
    this.rvAvailableReaders = rvAvailableReaders;
    this.swipeRefresh = swipeRefresh;
    this.toolbarGuideline = toolbarGuideline;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned; a non-null parent
    // still shapes its layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_device_connection, parent, false);
    if (attachToParent) {
      // A true attachToParent together with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the error.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id set to the failed
    // ID; only the first missing view in this order is reported.
    missingId: {
      id = R.id.iv_back_arrow;
      // The search covers the root's children and their descendants, not the root itself; a wrong
      // view type under this ID throws ClassCastException here.
      ShapeableImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_btn_settings;
      ShapeableImageView ivBtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnSettings == null) {
        break missingId;
      }

      id = R.id.layout_error_message;
      // Looked up as a plain View because it only serves as the root passed to the nested bind.
      View layoutErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessage == null) {
        break missingId;
      }
      // An exception from this nested bind propagates directly and bypasses the throw below, so id
      // does not describe it.
      LayoutErrorMessageBinding binding_layoutErrorMessage = LayoutErrorMessageBinding.bind(layoutErrorMessage);

      id = R.id.rv_available_readers;
      RecyclerView rvAvailableReaders = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableReaders == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_guideline;
      Guideline toolbarGuideline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGuideline == null) {
        break missingId;
      }

      id = R.id.tv_header;
      MaterialTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new FragmentDeviceConnectionBinding((ConstraintLayout) rootView, ivBackArrow,
          ivBtnSettings, binding_layoutErrorMessage, rvAvailableReaders, swipeRefresh,
          toolbarGuideline, tvHeader);
    }
    // Reached only through a break, so the message carries the first absent ID's package:id/name
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
