/*
 * Gives typed access to the views of the activity_main layout. inflate builds the layout and
 * passes its top view to bind. bind looks up each required child by id and either returns a holder
 * of all of them or throws, naming the first id it could not find. The fields are final and set
 * once, so a holder never mixes views from two inflations.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

/**
 * Holds the views of activity_main: the nav host, and below it the scanned-tag strip, its count
 * and Submit.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final FragmentContainerView mainActivityNavHostFragment;

  @NonNull
  public final RecyclerView rvScannedItems;

  @NonNull
  public final TextView tvNoOfScannedAssets;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSubmit,
      @NonNull FragmentContainerView mainActivityNavHostFragment, @NonNull RecyclerView
      rvScannedItems, @NonNull TextView tvNoOfScannedAssets) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.mainActivityNavHostFragment = mainActivityNavHostFragment;
    this.rvScannedItems = rvScannedItems;
    this.tvNoOfScannedAssets = tvNoOfScannedAssets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching because inflating with attach set to true would
    // return the parent instead of the layout's own top view, and bind casts that top view to
    // ConstraintLayout. The parent still lends its layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block reports exactly the
    // first missing view. The lookups run in a fixed order, starting with the Submit button.
    missingId: {
      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.main_activity_nav_host_fragment;
      FragmentContainerView mainActivityNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityNavHostFragment == null) {
        break missingId;
      }

      id = R.id.rv_scanned_items;
      RecyclerView rvScannedItems = ViewBindings.findChildViewById(rootView, id);
      if (rvScannedItems == null) {
        break missingId;
      }

      id = R.id.tv_no_of_scanned_assets;
      TextView tvNoOfScannedAssets = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfScannedAssets == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's ConstraintLayout; any other view type throws
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, btnSubmit,
          mainActivityNavHostFragment, rvScannedItems, tvNoOfScannedAssets);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
