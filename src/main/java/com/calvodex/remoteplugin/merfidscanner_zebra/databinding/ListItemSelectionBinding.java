/*
 * Binds the selection item layout: a RelativeLayout root holding a selection image and a name
 * text. inflate builds the views from the layout resource and passes them to bind. bind finds the
 * two children, reuses the root itself as listItemLay, and throws naming the first child that is
 * absent.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class ListItemSelectionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivSelected;

  /**
   * Refers to the same view as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final RelativeLayout listItemLay;

  @NonNull
  public final TextView tvName;

  public ListItemSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivSelected, @NonNull RelativeLayout listItemLay,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.listItemLay = listItemLay;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ListItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSelectionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // The image is checked first, then the name text. A break leaves id on whichever lookup
    // failed.
    missingId: {
      id = R.id.iv_selected;
      ShapeableImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // The root is taken as this field with no lookup, so the cast requires the layout root to be
      // a RelativeLayout.
      RelativeLayout listItemLay = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListItemSelectionBinding((RelativeLayout) rootView, ivSelected, listItemLay,
          tvName);
    }
    // For example, if the image is missing, id is still R.id.iv_selected and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
