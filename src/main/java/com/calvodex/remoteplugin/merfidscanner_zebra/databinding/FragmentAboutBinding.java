/*
 * Holds typed references to the views of the fragment_about layout so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or calls bind on a view it already has. bind finds each required
 * child by ID and throws if any is absent, so a returned object always has every field set.
 * getRoot then gives the top-level ConstraintLayout to hand back as the fragment's view.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout acknowledgementLayout;

  @NonNull
  public final View divisor;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView storageCardview;

  @NonNull
  public final MaterialTextView tvContact;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSettingsAboutToolbarTitle;

  @NonNull
  public final MaterialTextView tvUrl;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only stores its arguments; bind is the path that checks each view exists before calling this.
   */
  public FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout acknowledgementLayout, @NonNull View divisor,
      @NonNull ImageView logo, @NonNull MaterialCardView storageCardview,
      @NonNull MaterialTextView tvContact, @NonNull TextView tvDescription,
      @NonNull TextView tvSettingsAboutToolbarTitle, @NonNull MaterialTextView tvUrl,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.acknowledgementLayout = acknowledgementLayout;
    this.divisor = divisor;
    this.logo = logo;
    this.storageCardview = storageCardview;
    this.tvContact = tvContact;
    this.tvDescription = tvDescription;
    this.tvSettingsAboutToolbarTitle = tvSettingsAboutToolbarTitle;
    this.tvUrl = tvUrl;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself rather than
    // the parent; a given parent is still used to build the root's layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the error.
    int id;
    // Any missing view breaks out of this labeled block to the throw below with id still holding
    // the failed ID; views are checked in a fixed order, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.acknowledgement_layout;
      // The search covers the root's children and their descendants, not the root itself; a view
      // of another type under this ID raises ClassCastException at this assignment.
      ConstraintLayout acknowledgementLayout = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgementLayout == null) {
        break missingId;
      }

      id = R.id.divisor;
      View divisor = ViewBindings.findChildViewById(rootView, id);
      if (divisor == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.storage_cardview;
      MaterialCardView storageCardview = ViewBindings.findChildViewById(rootView, id);
      if (storageCardview == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      MaterialTextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_settings_about_toolbar_title;
      TextView tvSettingsAboutToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsAboutToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_url;
      MaterialTextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown even when every child was found.
      return new FragmentAboutBinding((ConstraintLayout) rootView, acknowledgementLayout, divisor,
          logo, storageCardview, tvContact, tvDescription, tvSettingsAboutToolbarTitle, tvUrl,
          tvVersion);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; a layout
    // without divisor, for example, puts that ID's full package:id/name resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
