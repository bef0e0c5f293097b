/*
 * Gives typed access to the views of the bottom_sheet_list layout, which are the option sheet's
 * title and its list. inflate builds the layout and bind finds both children by id. bind returns
 * the holder, or throws NullPointerException with the resource name of the missing view.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

/**
 * Holds the views of bottom_sheet_list: the option sheet's title and list.
 */
public final class BottomSheetListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPickList;

  @NonNull
  public final TextView tvBottomsheetTitle;

  public BottomSheetListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPickList,
      @NonNull TextView tvBottomsheetTitle) {
    this.rootView = rootView;
    this.rvPickList = rvPickList;
    this.tvBottomsheetTitle = tvBottomsheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflating, not inflated attached, so bind receives the
    // LinearLayout itself and not the parent; a null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.bottom_sheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetListBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up before the title, so if both are absent the message names
    // rv_pick_list.
    missingId: {
      id = R.id.rv_pick_list;
      RecyclerView rvPickList = ViewBindings.findChildViewById(rootView, id);
      if (rvPickList == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_title;
      TextView tvBottomsheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetTitle == null) {
        break missingId;
      }

      // Passing a view that is not a LinearLayout ends in ClassCastException here.
      return new BottomSheetListBinding((LinearLayout) rootView, rvPickList, tvBottomsheetTitle);
    }
    // id is left at the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
