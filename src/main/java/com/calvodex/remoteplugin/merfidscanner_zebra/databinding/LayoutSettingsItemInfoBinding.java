/*
 * Binds the settings info row layout: a ConstraintLayout root with an image, a title text and a
 * value text, all exposed as final fields. inflate creates the view tree from the layout resource
 * and passes it to bind. bind finds each child by id in a fixed order and builds the binding, or
 * throws naming the first child it could not find.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class LayoutSettingsItemInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivDownField;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final AppCompatTextView valueTextView;

  public LayoutSettingsItemInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivDownField, @NonNull AppCompatTextView titleTextView,
      @NonNull AppCompatTextView valueTextView) {
    this.rootView = rootView;
    this.ivDownField = ivDownField;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; the inflated view is added to it
   * afterwards with addView.
   */
  @NonNull
  public static LayoutSettingsItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, and
    // the return value is still the row root that bind expects.
    View root = inflater.inflate(R.layout.layout_settings_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsItemInfoBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The order is image, title, then value. id is set before each lookup, so after a break it
    // holds exactly the view that was absent.
    missingId: {
      id = R.id.iv_down_field;
      ShapeableImageView ivDownField = ViewBindings.findChildViewById(rootView, id);
      if (ivDownField == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      AppCompatTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutSettingsItemInfoBinding((ConstraintLayout) rootView, ivDownField,
          titleTextView, valueTextView);
    }
    // For example, if the image and title exist but the value text does not, id is
    // R.id.value_text_view and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
