/*
 * Gives typed access to the views of the fragment_privacy_policy layout: a back image, a text
 * view, a WebView and a toolbar container. The inflate methods inflate the layout and pass its
 * root to bind. bind finds the four required children in a fixed order and throws, naming the
 * first one missing, so a returned instance has every field set.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.remoteplugin.merfidscanner_zebra.R;

public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView filterTextView;

  @NonNull
  public final WebView privacyPolicyWebView;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Only stores its arguments; bind is the path that checks them.
   */
  public FragmentPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatTextView filterTextView,
      @NonNull WebView privacyPolicyWebView, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterTextView = filterTextView;
    this.privacyPolicyWebView = privacyPolicyWebView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; a non-null parent still supplies layout
    // parameters before the manual attach below.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id holding the
    // ID that was not found.
    missingId: {
      id = R.id.back_button;
      // Lookups search the root's children and their descendants; a mismatched view type throws
      // ClassCastException at the assignment.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filter_text_view;
      AppCompatTextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_web_view;
      WebView privacyPolicyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyWebView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, even when all four children
      // were found.
      return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView, backButton,
          filterTextView, privacyPolicyWebView, toolBar);
    }
    // Reached only through a break, so the message names the first absent ID in package:id/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
